/*
 * Declares the backend's HTTP endpoints for Retrofit. Each method's verb annotation gives a path
 * relative to the Retrofit base URL, @Query arguments become query-string pairs, @Path fills the
 * {url} segment of updateUser, and a @Body RequestBody is sent exactly as the caller built it.
 * Every method returns an RxJava Observable of the BaseResponse envelope, so a request is only
 * made once something subscribes. A non-2xx reply reaches onError as an HttpException, which
 * ErrorHandler.toApiError maps to an ApiError, while the envelope's own status can be turned into
 * text by ErrorHandler.resolveResponseMessage.
 */
package net.obdevel.qingdu.net.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.List;

import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.AssociationResponse;
import net.obdevel.qingdu.net.response.BaseResponse;
import net.obdevel.qingdu.net.response.CommentMeResponse;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.net.response.ConfigResponse;
import net.obdevel.qingdu.net.response.FansResponse;
import net.obdevel.qingdu.net.response.LikeToMeResponse;
import net.obdevel.qingdu.net.response.NewInfoResponse;
import net.obdevel.qingdu.net.response.OwnCommentResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.net.response.SentenceResponse;
import net.obdevel.qingdu.net.response.TopicListResponse;
import net.obdevel.qingdu.net.response.TopicResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

  /*
   * 退出登录
   */
  @GET("v1/logout")
  Observable<BaseResponse<String>> logout();

  /** 取消点赞评论回复
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article/comment/reply/unlike")
  Observable<BaseResponse<String>> unlikeCommentReply(@Body RequestBody body);
  /** 删除文章评论
   */
  @DELETE("v1/article/comment/del")
  Observable<BaseResponse<String>> removeComment(@Query("id") String id);
  /** 删除文章评论
   */
  @DELETE("v1/article/comment")
  Observable<BaseResponse<OwnCommentResponse>> deleteComment(@Query("id") String id);
  /** 删除评论回复
   */
  @DELETE("v1/article/comment/reply")
  Observable<BaseResponse<OwnCommentResponse>> deleteCommentReply(@Query("id") String id);
  /** 删除文章
   */
  @DELETE("v1/article")
  Observable<BaseResponse<String>> deleteArticle(@Query("id") String id);

  /** 更新用户信息
   */
  @POST("v1/user/{url}")
  Observable<BaseResponse> updateUser(@Body RequestBody body,@Path("url") String url);
  /** 查看用户信息
   */
  @GET("v1/user/me")
  Observable<BaseResponse<PersonalResponse>> getUser(@Query("uid") String uid);
  /** 删除账号
   */
  @DELETE("v1/user/cancel")
  Observable<BaseResponse<String>> deleteAccount();
  /** 查看异步数据，是否有新提示
   */
  @GET("v1/user/me/total")
  Observable<BaseResponse<NewInfoResponse>> getNewInfo();
  /** 查看我的评论
   */
  @GET("v1/articles/myComment")
  Observable<BaseResponse<OwnCommentResponse>> getMyComments(@Query("page") int page,@Query("pageSize") int pageSize);
  /** 获取评论回复列表：
   * @param loginUid 当前登陆用户ID
   * @param commentId 评论ID
   * @param page 页码
   * @param pageSize 每页个数
   */
  @GET("v1/article/comment/replies")
  Observable<BaseResponse<CommentResponse>> getCommentReplies(@Query("loginUid") String loginUid,
                                                      @Query("commentId") String commentId,
                                                      @Query("page") int page,
                                                      @Query("pageSize") int pageSize);
  /** 获取文章评论列表：
   * @param loginUid 当前登陆用户ID
   * @param articleId 文章ID
   * @param page 页码
   * @param pageSize 每页个数
   */
  @GET("v1/article/comments")
  Observable<BaseResponse<CommentResponse>> getArticleComments(@Query("loginUid") String loginUid,
                                                      @Query("articleId") String articleId,
                                                      @Query("page") int page,
                                                      @Query("pageSize") int pageSize);
  /** 我喜欢的
   */
  @GET("v1/articles/myLike")
  Observable<BaseResponse<ArticleResponse>> getMyLike(@Query("loginUid") String loginUid,@Query("uid") String uid,@Query("page") int page, @Query("pageSize") int pageSize);
  /** 喜欢我的
   */
  @GET("v1/articles/likeMe")
  Observable<BaseResponse<LikeToMeResponse>> getLikeMe(@Query("page") int page, @Query("pageSize") int pageSize);
  /** 评论我的
   */
  @GET("v1/articles/commentMe")
  Observable<BaseResponse<CommentMeResponse>> getCommentMe(@Query("page") int page, @Query("pageSize") int pageSize);

  /** 订阅我的
   */
  @GET("v1/articles/subscribe")
  Observable<BaseResponse<ArticleResponse>> getSubscribe(@Query("page") int page, @Query("pageSize") int pageSize);
  /**
   * Sends only page and pageSize, with no loginUid, unlike getNewest and getEssence. Both values
   * pass through unchecked, so getAlbum(2, 20) requests v1/articles/album?page=2&pageSize=20, and
   * a zero or negative page is sent as given. The data is read as ArticleResponse, the same type
   * that getSubscribe, getNewest and the other article listings declare.
   */
  @GET("v1/articles/album")
  Observable<BaseResponse<ArticleResponse>> getAlbum(@Query("page") int page, @Query("pageSize") int pageSize);
  /** 推荐帖子：
   * @param loginUid 当前登陆用户ID
   * @param recommendTime 推荐时间戳
   */
  @GET("v1/articles/recommend")
  Observable<BaseResponse<List<ArticleResponse.RecordsBean>>> getRecommend(@Query("loginUid") String loginUid,
                                                                   @Query("recommendTime") long recommendTime);

  /** 最新帖子
   */
  @GET("v1/articles/newest")
  Observable<BaseResponse<ArticleResponse>> getNewest(@Query("loginUid") String loginUid,
                                              @Query("page") int page,
                                              @Query("pageSize") int pageSize);
  /** 精华帖子
   */
  @GET("v1/articles/choice")
  Observable<BaseResponse<ArticleResponse>> getEssence(@Query("loginUid") String loginUid,
                                               @Query("page") int page,
                                               @Query("pageSize") int pageSize);
  /** 获取用户发布的帖子：
   * @param loginUid 当前登陆用户ID
   * @param uid 目标用户ID
   */
  @GET("v1/articles/uid")
  Observable<BaseResponse<ArticleResponse>> getUserArticles(@Query("loginUid") String loginUid,
                                                    @Query("page") int page,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("uid") String uid);
  /** 根据话题id获取帖子：
   * @param topicId 话题id
   */
  @GET("v1/articles/topicid")
  Observable<BaseResponse<ArticleResponse>> getTopicArticles(@Query("loginUid") String loginUid,
                                               @Query("topicId") String topicId,
                                               @Query("page") int page,
                                               @Query("pageSize") int pageSize,
                                               @Query("isHot") boolean isHot);
  /** 根据id获取帖子信息：
   * @param id 帖子ID
   */
  @GET("v1/article/id")
  Observable<BaseResponse<ArticleResponse.RecordsBean>> getArticle(@Query("loginUid") String loginUid,
                                                           @Query("id") String id);
  /** 根据id获取评论信息：
   * @param id 评论ID
   */
  @GET("v1/article/comment/commentId")
  Observable<BaseResponse<CommentResponse.RecordsBean>> getComment(@Query("loginUid") String loginUid,
                                                          @Query("id") String id);
  /** 获取其他用户的信息：
   * @param loginUid 当前登陆用户ID
   * @param uid 目标用户ID
   */
  @GET("v1/user/other")
  Observable<BaseResponse<PersonalResponse>> otherUser(@Query("loginUid") String loginUid,
                                               @Query("uid") String uid);
  /** 获取用户的粉丝列表：
   * @param loginUid 当前登陆用户ID
   * @param uid 目标用户ID
   * @param page 页码
   * @param pageSize 每页个数
   */
  @GET("v1/user/fans")
  Observable<BaseResponse<FansResponse>> fans(@Query("loginUid") String loginUid,
                                      @Query("uid") String uid,
                                      @Query("page") int page,
                                      @Query("pageSize") int pageSize);
  /** 获取用户的关注列表：
   * @param loginUid 当前登陆用户ID
   * @param uid 目标用户ID
   * @param page 页码
   * @param pageSize 每页个数
   */
  @GET("v1/user/follow")
  Observable<BaseResponse<FansResponse>> follow(@Query("loginUid") String loginUid,
                                        @Query("uid") String uid,
                                        @Query("page") int page,
                                        @Query("pageSize") int pageSize);
  /**
   * 获取话题信息：
   *
   * @param loginUid 当前登陆用户ID
   * @param id 话题ID
   */
  @GET("v1/topic")
  Observable<BaseResponse<TopicResponse>> getTopic(@Query("loginUid") String loginUid,
                                           @Query("id") String id);
  /**
   * 话题搜索：
   *
   * @param keywords 搜索关键字
   * @param page 页码
   * @param pageSize 每页个数
   */
  @GET("v1/search/topics")
  Observable<BaseResponse<List<TopicResponse>>> searchTopics(@Query("keywords") String keywords,
                                                     @Query("loginUid") String loginUid,
                                                     @Query("page") int page,
                                                     @Query("pageSize") int pageSize);
  // =========   订阅关注   ======
  /**
   * 获取订阅话题
   */
  @GET("v1/topics/follow")
  Observable<BaseResponse<TopicListResponse>> topicsFollow(@Query("loginUid") String loginUid,
                                                       @Query("uid") String uid,
                                                       @Query("page") int page,
                                                       @Query("pageSize") int pageSize);
  /**
   * 获取关注的帖子
   */
  @GET("v1/article/follow")
  Observable<BaseResponse<ArticleResponse>> getFollowArticles(@Query("loginUid") String loginUid,
                                                      @Query("uid") String uid,
                                                      @Query("page") int page,
                                                      @Query("pageSize") int pageSize);
  /**
   * 热门话题列表：
   */
  @GET("v1/topics/hot")
  Observable<BaseResponse<List<TopicResponse>>> topicsHot();
  /**
   * 分类话题列表：
   */
  @GET("v1/topics/config")
  Observable<BaseResponse<List<TopicResponse>>> topicsConfig();
  /**
   * 用户关注用户：
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/user/subscribe")
  Observable<BaseResponse> userSubscribe(@Body RequestBody body);
  /** 用户搜索：
   * @param keywords 搜索关键字
   * @param loginUid 当前登陆用户ID
   * @param page 页码
   * @param pageSize 每页个数
   */
  @GET("v1/search/users")
  Observable<BaseResponse<FansResponse>> searchUsers(@Query("loginUid") String loginUid,
                                      @Query("keywords") String keywords,
                                      @Query("page") int page,
                                      @Query("pageSize") int pageSize);
  /**
   * 用户取消关注用户：
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/user/unsubscribe")
  Observable<BaseResponse> userUnsubscribe(@Body RequestBody body);

  /**
   * 帖子搜索
   *
   * @param keywords 搜索关键字
   * @param loginUid 当前登陆用户ID
   * @param page 页码
   * @param pageSize 每页个数
   */
  @GET("v1/search/articles")
  Observable<BaseResponse<ArticleResponse>> searchArticles(@Query("loginUid") String loginUid,
                                                   @Query("keywords") String keywords,
                                                   @Query("page") int page,
                                                   @Query("pageSize") int pageSize);
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/sts")
  Observable<BaseResponse<SentenceResponse>> getSts(@Body RequestBody body);

  /**
   * publishArticle and updateArticle both POST to v1/article with the same headers, parameter and
   * String data type, so the two requests look identical on the wire. Anything that makes the
   * server create rather than update must therefore be in the JSON body the caller builds.
   * deleteArticle reaches the same path with DELETE and an id query instead of a body.
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article")
  Observable<BaseResponse<String>> publishArticle(@Body RequestBody body);

  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article")
  Observable<BaseResponse<String>> updateArticle(@Body RequestBody body);
  /**
   * 点赞文章
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article/like")
  Observable<BaseResponse<String>> articleLike(@Body RequestBody body);
  /**
   * 取消点赞文章
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article/unlike")
  Observable<BaseResponse<String>> articleUnlike(@Body RequestBody body);
  /**
   * 订阅文章
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article/subscribe")
  Observable<BaseResponse<String>> articleSubscribe(@Body RequestBody body);
  /**
   * 取消订阅文章
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article/unsubscribe")
  Observable<BaseResponse<String>> articleUnsubscribe(@Body RequestBody body);
  /**
   * 批量点赞文章：
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article/likes")
  Observable<BaseResponse<String>> articleLikes(@Body RequestBody body);
  /**
   * 举报：
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/report")
  Observable<BaseResponse<String>> report(@Body RequestBody body);

  /**
   * Unlike articleSubscribe, which declares String data, this expects a JSON list of topics in the
   * envelope. If the server sends another shape, parsing fails and the error arrives through the
   * Observable's onError rather than as an envelope status.
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/topic/subscribe")
  Observable<BaseResponse<List<TopicResponse>>> topicSubscribe(@Body RequestBody body);

  /**
   * Mirrors topicSubscribe in headers, body and List<TopicResponse> data type. userSubscribe and
   * userUnsubscribe, by contrast, declare a BaseResponse with no type argument, so their data is
   * not bound to any response class.
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/topic/unsubscribe")
  Observable<BaseResponse<List<TopicResponse>>> topicUnsubscribe(@Body RequestBody body);

  /** 用户搜索提示和联想：
   * @param keywords 搜索关键字
   * @param loginUid 当前登陆用户ID
   */
  @GET("v1/search/association")
  Observable<BaseResponse<AssociationResponse>> searchAssociation(@Query("loginUid") String loginUid,
                                                          @Query("keywords") String keywords);
  /** 话题搜索：
   * @param loginUid 当前登陆用户ID
   * @param page 页码
   * @param pageSize 每页个数
   */
  @GET("v1/search/topics")
  Observable<BaseResponse<TopicListResponse>> topicList(@Query("loginUid") String loginUid,
                                                @Query("keywords") String keywords,
                                                @Query("page") int page,
                                                @Query("pageSize") int pageSize);
  /**
   * 发表文章评论
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article/comment")
  Observable<BaseResponse<CommentResponse.RecordsBean>> postComment(@Body RequestBody body);
  /**
   * 发表文章评论回复
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article/comment/reply")
  Observable<BaseResponse<CommentResponse.RecordsBean>> reply(@Body RequestBody body);

  /**
   * 点赞评论
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article/comment/like")
  Observable<BaseResponse<String>> like(@Body RequestBody body);
  /**
   * 取消点赞评论
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article/comment/unlike")
  Observable<BaseResponse<String>> unlike(@Body RequestBody body);

  /**
   * 点赞评论回复
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/article/comment/reply/like")
  Observable<BaseResponse<String>> likeCommentReply(@Body RequestBody body);
  /**
   * 获取配置文件：
   * channel 所属渠道
   */
  @GET("v1/configs")
  Observable<BaseResponse<ConfigResponse>> getConfigs(@Query("channel") String channel);
  /**
   * 发送短信验证码：
   */
  @POST("v1/sms")
  Observable<BaseResponse> sendSms(@Body RequestBody body);
  //============用户登录===========
  /**
   * 登录：
   * 手机号验证码登录
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/login/telephone")
  Observable<BaseResponse<String>> loginTelephone(@Body RequestBody body);
  /**
   * 绑定手机号：
   */
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/user/bindTelephone")
  Observable<BaseResponse> bindTelephone(@Body RequestBody body);
  //用户绑定三方：
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/user/bindOauth")
  Observable<BaseResponse<String>> bindOauth(@Body RequestBody body);
  //用户解绑三方
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/user/unbindOauth")
  Observable<BaseResponse<String>> unbindOauth(@Body RequestBody body);
  //用户三方登录：
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/login/oauth")
  Observable<BaseResponse<String>> login(@Body RequestBody body);
  //修改手机号
  @Headers({
      "Content-Type: application/json",
      "Accept: application/json"
  })
  @POST("v1/user/telephone")
  Observable<BaseResponse> updateTelephone(@Body RequestBody body);

  /**
   * Same path as getNewInfo, sent as POST with a type: resets that new-info counter. Its caller
   * (PersonalInfoModel.fetchNewInfo) reads the usual envelope.
   */
  @POST("v1/user/me/total")
  Observable<BaseResponse<String>> getNewInfos(@Body RequestBody body);
}
