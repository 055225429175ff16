/*
 * A write-only request body with no getters; the field names are the JSON keys, so renaming a
 * field changes what is sent.
 */
package net.obdevel.qingdu.net.request;

import java.io.Serializable;
import java.util.List;

/**
 * Body of publish and update article.
 */
public class ArticleRequest {

    private String content;
    /**
     * Null without a picture, else the uploaded image URL.
     */
    private String imageUri;
    private String source;
    private String topic;
    /**
     * The caller's list is kept by reference, so later changes to that list show up in the body.
     */
    private List<TagsBean> tags;
    /**
     * "EXCERPT" or "THINK".
     */
    private String type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A tag {name, color "#RRGGBB"}, sent with an article and read back in ArticleResponse.
     */
    public static class TagsBean implements Serializable {

        private String name;
        private String color;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        /**
         * The value is stored as given; nothing checks the "#RRGGBB" form.
         */
        public void setColor(String color) {
            this.color = color;
        }
    }
}
