/*
 * Gson data class for a user, used both for a full profile and wherever a user is nested inside
 * another reply. In a nested reply only the keys the server sends are filled, and the rest keep
 * their defaults. It is Serializable, with Serializable BadgesBean items, so a whole user can be
 * put in a Bundle. The three-argument constructor builds a minimal user locally.
 */
package net.obdevel.qingdu.net.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user: the profile, and every author, liker, replier and fan.
 */
public class PersonalResponse implements Serializable {

    private String id;
    private String nickname;
    private String nicknameColor;
    private String avatar;
    private String background;
    private String signature;
    /**
     * 1 = female, else male.
     */
    private int gender;
    /**
     * Epoch millis, 0 = unset.
     */
    private long birthday;
    private String telephone;
    /**
     * Callers read its size, so it starts empty when the reply has none.
     */
    private List<BadgesBean> badges = new ArrayList<>();
    private int fans;
    private int follows;
    /**
     * fans, follows, likes and words are counts; only fans has a setter, so it alone can be
     * changed after parsing.
     */
    private int likes;
    private int words;
    private boolean isSubscribing;
    private boolean isBindQQ;
    private boolean isBindWechat;
    private boolean isBindWeibo;

    /**
     * Gson uses this no-argument constructor, so field initialisers such as badges run. Without
     * it, Gson would create the object without running them.
     */
    public PersonalResponse() {
    }

    /**
     * Sets only id, nickname and avatar; every other field keeps its default, and badges starts
     * empty.
     */
    public PersonalResponse(String id, String nickname, String avatar) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNicknameColor() {
        return nicknameColor;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBackground() {
        return background;
    }

    public String getSignature() {
        return signature;
    }

    public int getGender() {
        return gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getTelephone() {
        return telephone;
    }

    public List<BadgesBean> getBadges() {
        return badges;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFollows() {
        return follows;
    }

    public int getLikes() {
        return likes;
    }

    public int getWords() {
        return words;
    }

    public boolean isIsSubscribing() {
        return isSubscribing;
    }

    public void setIsSubscribing(boolean isSubscribing) {
        this.isSubscribing = isSubscribing;
    }

    public boolean isIsBindQQ() {
        return isBindQQ;
    }

    /**
     * The setters are named setBindQQ and so on, while the getters are isIsBindQQ. The JSON keys
     * still follow the field names, such as isBindQQ.
     */
    public void setBindQQ(boolean bindQQ) {
        this.isBindQQ = bindQQ;
    }

    public boolean isIsBindWechat() {
        return isBindWechat;
    }

    public void setBindWechat(boolean bindWechat) {
        this.isBindWechat = bindWechat;
    }

    public boolean isIsBindWeibo() {
        return isBindWeibo;
    }

    public void setBindWeibo(boolean bindWeibo) {
        this.isBindWeibo = bindWeibo;
    }

    public static class BadgesBean implements Serializable {

        /**
         * Hidden badges are skipped.
         */
        private boolean show;
        /**
         * Badge image URL.
         */
        private String uri;

        public boolean isShow() {
            return show;
        }

        public String getUri() {
            return uri;
        }
    }
}
