/*
 * Parses back-end JSON into BaseResponse and ArticleResponse, then round-trips a parsed record
 * through Java serialization. Status, message, data and the nested beans must all come back
 * through their getters.
 */
package net.obdevel.qingdu.net.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Replies as the back-end sends them, parsed by a plain Gson as the Retrofit converter does.
 */
public class BaseResponseTest {

    private final Gson gson = new Gson();

    @Test
    public void codeKeyAndStatusKeyBothFillStatus() {
        // The anonymous TypeToken subclass keeps the type argument that erasure would drop, so
        // Gson knows what data holds.
        Type type = new TypeToken<BaseResponse<String>>() { }.getType();
        BaseResponse<String> ok = gson.fromJson("{\"code\":0,\"message\":\"ok\",\"data\":\"a.b.c\"}", type);
        assertTrue(ok.isSuccess());
        assertEquals("a.b.c", ok.getData());
        // This reply carries "status" instead of "code" and has no data. getStatus still reads
        // 50007 and isSuccess turns false, whereas the 0 above gave true.
        BaseResponse<String> expired = gson.fromJson("{\"status\":50007,\"message\":\"expired\"}", type);
        assertFalse(expired.isSuccess());
        assertEquals(50007, expired.getStatus());
        assertEquals("expired", expired.getMessage());
    }

    @Test
    public void nestedPageWithListParsesAndSurvivesSerialization() throws Exception {
        String json = "{\"code\":0,\"data\":{\"page_size\":100,\"records\":[{\"id\":\"7\",\"content\":\"hi\","
                + "\"createdTime\":1700000000000,\"like\":3,\"isLiking\":true,"
                + "\"author\":{\"id\":\"3434\",\"nickname\":\"n\",\"isBindQQ\":true,"
                + "\"badges\":[{\"show\":true,\"uri\":\"u\"}]},"
                + "\"topic\":{\"id\":\"t1\",\"title\":\"T\"},\"tags\":[{\"name\":\"x\",\"color\":\"#3A5C8A\"}]}]}}";
        BaseResponse<ArticleResponse> page = gson.fromJson(json,
                new TypeToken<BaseResponse<ArticleResponse>>() { }.getType());
        assertEquals(100, page.getData().getPage_size());
        ArticleResponse.RecordsBean record = page.getData().getRecords().get(0);
        // 1700000000000 is past the int range, so createdTime has to be held as a long.
        assertEquals(1700000000000L, record.getCreatedTime());
        // isLiking and isBindQQ keep their "is" prefix in the JSON, and the isIs getters read them
        // back.
        assertTrue(record.isIsLiking());
        assertTrue(record.getAuthor().isIsBindQQ());
        assertEquals("u", record.getAuthor().getBadges().get(0).getUri());
        assertEquals("#3A5C8A", record.getTags().get(0).getColor());

        // Bundles carry records as Serializable.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writing and reading the record back fails unless the record and every bean it holds
        // (topic, author, badges, tags) are serializable.
        new ObjectOutputStream(bytes).writeObject(record);
        ArticleResponse.RecordsBean copy = (ArticleResponse.RecordsBean) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("T", copy.getTopic().getTitle());
        assertEquals("n", copy.getAuthor().getNickname());
    }
}
