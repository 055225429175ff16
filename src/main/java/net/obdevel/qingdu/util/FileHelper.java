/*
 * Provides small file helpers: saving a bitmap as JPEG, extracting a certificate's public key as
 * Base64, creating files and directories by path, and converting file contents to and from Base64
 * through Base64Utils. I/O and parsing failures are caught and printed rather than thrown. Callers
 * therefore see failure only as a null or empty result, or as a file that does not exist.
 */
package net.obdevel.qingdu.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import net.obdevel.qingdu.crypto.Base64Utils;

public class FileHelper {
    /**
     * 静默保存图片
     */
    public static void saveBitmap(Bitmap bitmap, File file){
        // Compresses at JPEG quality 100 and overwrites file. If the file cannot be opened,
        // nothing is written and no error reaches the caller.
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses an X.509 certificate from the stream with the "BC" provider, Base64-encodes the
     * encoded form of its public key, and returns it as one line. Any failure leaves the empty
     * string. The stream is not closed here.
     */
    public static String getCertificatePublicKey(InputStream certFileStream) {
        String publicKey="";
        try {
            // getInstance throws NoSuchProviderException when no provider named "BC" is
            // registered; the catch below handles it, so the result is "".
            CertificateFactory  cf=CertificateFactory.getInstance("X.509","BC");
            X509Certificate cer= (X509Certificate) cf.generateCertificate(certFileStream);
            publicKey = Base64Utils.encode(cer.getPublicKey().getEncoded());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removing newlines and trimming gives a single-line key, however the encoder breaks its
        // lines.
        return publicKey.replaceAll("\\n", "").trim();
    }

    /**
     * Creates an empty file only if nothing exists at the path. Parent directories are not
     * created, so a missing parent ends in a printed IOException.
     */
    public static void createFile(String chatDir) {
        if (TextUtils.isEmpty(chatDir)) {
            return;
        }

        File chatFile = new File(chatDir);

        if (!chatFile.exists()) {
            try {
                chatFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the directory together with any missing parents. A null or empty path does nothing.
     */
    public static void createDirectory(String chatDir) {
        if (TextUtils.isEmpty(chatDir)) {
            return;
        }

        File chatFile = new File(chatDir);

        if (!chatFile.exists()) {
            chatFile.mkdirs();
        }
    }

    /**
     * 读取文件内容并以Base64字符串返回
     */
    public static String readFileAsString(String filePath) {
        // Sizes the buffer from file.length() and Base64-encodes the bytes read. Any exception,
        // such as a missing file, leaves ret null.
        String ret = null;
        InputStream inputStream = null;
        try {
            File file = new File(filePath);
            inputStream = new FileInputStream(file);
            byte[] bytesArray = new byte[(int) file.length()];
            inputStream.read(bytesArray);
            ret = Base64Utils.encodeToString(bytesArray, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * 将Base64字符串解码后写入文件
     */
    public static void writeDecodedFile(String localPath, String base64String, String fileName) {
        // Creates localPath and its parents if needed, then writes the decoded bytes to
        // localPath/fileName and replaces any existing file. Decode and write failures are printed
        // and do not reach the caller.
        File localFile = new File(localPath);
        if (!localFile.exists() && !localFile.isDirectory()) {
            localFile.mkdirs();
        }

        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] decodedByte = Base64Utils.decode(base64String, 0);
            File file = new File(localPath + "/" + fileName);
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(decodedByte);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The buffered stream is closed first, so its pending bytes are flushed to the file
            // before the underlying stream closes.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
