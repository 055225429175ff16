/*
 * Wraps the Alibaba Cloud OSS Android SDK: a process-wide client authenticated with STS temporary
 * credentials, a builder for public object URLs, and asynchronous bucket creation whose outcome is
 * only logged. createClient builds the client once; later calls return that same client and ignore
 * their arguments, so a new token, endpoint or key has no effect because nothing resets the field.
 */
package net.obdevel.qingdu.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.CannedAccessControlList;
import com.alibaba.sdk.android.oss.model.CreateBucketRequest;
import com.alibaba.sdk.android.oss.model.CreateBucketResult;

public class OssHelper {

    private final static String UNDERSCORE = "_";
    private static final String DOT = ".";
    private final static String SLASH = "/";
    private final static String HTTPS_PREFIX = "https://";
    /**
     * volatile so a thread that skips the lock sees a fully constructed client rather than a
     * partly published one.
     */
    private static volatile OSS client;

    public static OSS createClient(Context context, String token, String endpoint, String keyId, String secret) {
        if (client == null) {
            synchronized (OSS.class) {
                if (client == null) {
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(keyId, secret, token);
                    ClientConfiguration conf = new ClientConfiguration();
                    //连接超时15秒
                    conf.setConnectionTimeout(15 * 1000);
                    //socket超时15秒
                    conf.setSocketTimeout(15 * 1000);
                    //最大并发请求数5个
                    conf.setMaxConcurrentRequest(5);
                    //最大重试次数2次
                    conf.setMaxErrorRetry(2);
                    //用STS授权的client初始化，endpoint 前拼接协议头
                    client = new OSSClient(context, HTTPS_PREFIX + endpoint, credentialProvider);
                }
            }
        }
        // This may be a client built earlier with arguments different from this call's.
        return client;
    }

    public static String buildUrl(String endpoint, String bucket, String fileName) {
        return new StringBuffer().append(HTTPS_PREFIX)
                .append(bucket)
                .append(DOT)
                .append(endpoint)
                .append(SLASH)
                .append(fileName)
                .toString();
    }


    /**
     * 异步创建bucket
     */
    public void createBucket(OSS client ,String bucketName) {
        // Uses the client passed in, not the static one from createClient, and always asks for the
        // oss-cn-hangzhou region whatever endpoint that client targets.
        CreateBucketRequest createBucketRequest = new CreateBucketRequest(bucketName);
        //设置权限为公共读
        createBucketRequest.setBucketACL(CannedAccessControlList.PublicRead);

        // 指定 bucket 所在 region
        createBucketRequest.setLocationConstraint("oss-cn-hangzhou");
        // Returns at once; success or failure arrives later on the SDK callback and is only
        // logged, so the caller never learns the result.
        client.asyncCreateBucket(createBucketRequest, new OSSCompletedCallback<CreateBucketRequest, CreateBucketResult>() {
            @Override
            public void onSuccess(CreateBucketRequest request, CreateBucketResult result) {
                handleSuccess(request, result);
            }

            @Override
            public void onFailure(CreateBucketRequest request, ClientException clientException, ServiceException serviceException) {
                handleFailure(request, clientException, serviceException);
            }

            void handleSuccess(CreateBucketRequest request, CreateBucketResult result) {
                Log.d("asyncCreateBucket", "Success");
            }

            void handleFailure(CreateBucketRequest request, ClientException clientException, ServiceException serviceException) {

                // The two exceptions are checked separately because either one may be null.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
}
