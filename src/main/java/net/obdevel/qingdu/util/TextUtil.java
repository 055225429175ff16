/*
 * Colours regex matches in a SpannableString, masks the middle characters of a string, and formats
 * counts with a "w" suffix for ten thousands. Each match gets its own ForegroundColorSpan.
 * highlightAllMatches applies several patterns in turn to the same string, so overlapping matches
 * receive stacked spans.
 */
package net.obdevel.qingdu.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本处理相关
 */
public class TextUtil {
    //关键字高亮显示
    public static SpannableString highlightMatches(int color, String original, String regex){
        // 将普通String转换成SpannableString
        SpannableString spannableString = new SpannableString(original);
        // A null or empty regex returns the text unstyled. Invalid regex syntax throws
        // PatternSyntaxException from Pattern.compile.
        if (TextUtils.isEmpty(regex)){
            return spannableString;
        }
        // 编译正则表达式
        Pattern patternTitle = Pattern.compile(regex);
        // 查询相匹配的内容
        Matcher matcherTitle = patternTitle.matcher(spannableString);
        while (matcherTitle.find()){
            // 获取开始位置
            int startIndex = matcherTitle.start();
            // 获取结束位置
            int endIndex = matcherTitle.end();
            //设置颜色
            ForegroundColorSpan colorSpanTitle = new ForegroundColorSpan(color);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match from taking
            // on the colour.
            spannableString.setSpan(colorSpanTitle, startIndex, endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
    public static SpannableString highlightAllMatches(int color, String original, String... regexs){
        // 将普通String转换成SpannableString
        SpannableString spannableString = new SpannableString(original);
        // Patterns are applied in order, each against the same text, and later spans stack on
        // earlier ones where matches overlap.
        for (int i=0; i<regexs.length; i++) {
            String regex = regexs[i];
            // 编译正则表达式
            Pattern patternTitle = Pattern.compile(regex);
            // 查询相匹配的内容
            Matcher matcherTitle = patternTitle.matcher(spannableString);
            while (matcherTitle.find()) {
                // 获取开始位置
                int startIndex = matcherTitle.start();
                // 获取结束位置
                int endIndex = matcherTitle.end();
                //设置颜色
                ForegroundColorSpan colorSpanTitle = new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpanTitle, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    //中间数字替换为*
    public static String maskMiddle(String value) {
        // Strings shorter than 6 characters come back unchanged. Otherwise indexes 3 to 6 become
        // '*': "13812345678" becomes "138****5678", and a 6-character "abcdef" becomes "abc***".
        if (TextUtils.isEmpty(value))
            return value;

        if (value.length() < 6)
            return value;

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);

            if (i >= 3 && i <= 6)
                builder.append('*');
            else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    //1-9999返回原始整数形式，10000及以上返回“*.*w”格式，0及以下按showZero返回"0"或空串
    public static String formatCount(int value, boolean showZero) {
        // From 10000 up, the value is divided by 10000.0 and printed with one decimal place: 12345
        // gives "1.2w" and 10000 gives "1.0w".
        DecimalFormat df   = new DecimalFormat("0.0");
        String retStr = "";
        if (value <= 0) {
            retStr = showZero ? "0" : "";
        } else if (value >= 0 && value < 10000) {
            retStr = "" + value;
        } else if ((value/10000) >= 0) {
            retStr = df.format(value/10000.0) + "w";
        }
        return retStr;
    }
}
