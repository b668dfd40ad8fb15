/*
 * Builds a signed, scrambled token for a live channel. getLiveToken hashes the channel and app ids
 * with getMd5, picks fixed hex positions to form a check string bound to the current time in
 * seconds, and Base64-encodes a query of time, channel, app and check. It then changes letters at
 * positions chosen by the digits in that text, using replaceSomeWhere to swap single characters.
 * The MD5 digest object is one static instance shared by every call, and getMd5 guards it with
 * synchronized.
 */
package tide.juyun.com.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;

public class getLiveUrl {
    private static MessageDigest md5;

    static {
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            md5 = MessageDigest.getInstance("MD5");

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    //md5摘要; synchronized, as the one digest object is shared
    public static synchronized String getMd5(String text) {
        // 计算md5函数
        byte[] bs = md5.digest(text.getBytes());
        // 把密文转换成十六进制的字符串形式

        StringBuilder sb = new StringBuilder(40);
        // Each byte becomes exactly two hex digits: when the high nibble is zero a 0 is prepended,
        // so 0x0a gives "0a" and 0xff gives "ff", and the 16-byte digest yields 32 characters.
        for (byte x : bs) {

            if (((x & 0xff) >> 4) == 0) {
                sb.append("0").append(Integer.toHexString(x & 0xff));
            } else {
                sb.append(Integer.toHexString(x & 0xff));
            }
        }
        return sb.toString();
    }

    /**
     * Replaces the single character at 1-based position index with insert: ("abcd", "X", 2) gives
     * "a" + "X" + "cd" = "aXcd". index must be between 1 and the string's length, or substring
     * throws.
     */
    public static String replaceSomeWhere(String SourceStr, String insert, int index) {
        //先进行截取字符串
        String strbefore = "";
        String strafter = "";
        if (index != 1) {
            strbefore = SourceStr.substring(0, index - 1);
            strafter = SourceStr.substring(index);
        } else {
            strbefore = "";
            strafter = SourceStr.substring(index);
        }
        String result = "";
        result = strbefore + insert + strafter;

        return result;

    }

    public static String getLiveToken(String channelid, String appid) throws UnsupportedEncodingException {
        String TideIcon = "Tide";
        String TimeStamp = System.currentTimeMillis() / 1000 + "";
        String STR1 = getMd5(channelid + TideIcon + appid);
        // STR2 is 18 characters taken from fixed positions of the 32-character hash, some of them
        // reversed: 0-based positions 14, 13, 12 and 30 down to 26 appear in descending order.
        String STR2 = STR1.substring(0, 2) + STR1.substring(4, 8) + STR1.substring(14, 15) + STR1.substring(13, 14) + STR1.substring(12, 13) + STR1.substring(25, 29) + STR1.substring(30, 31) + STR1.substring(29, 30) + STR1.substring(28, 29) + STR1.substring(27, 28) + STR1.substring(26, 27);
        String STR3 = getMd5("tide" + TimeStamp + STR2);
        // The check value is five hex characters of a hash over the time and STR2, so it changes
        // every second and ties the time to the ids.
        String CHECKSTR = STR3.substring(4, 5) + STR3.substring(16, 17) + STR3.substring(31, 32) + STR3.substring(17, 18) + STR3.substring(8, 9);

        //将明文转成 base64
        byte[] encodeBase64 = Base64.encodeBase64(("t=" + TimeStamp + "&c=" + channelid + "&a=" + appid + "&v=" + CHECKSTR).getBytes("UTF-8"));
        String STR4 = new String(encodeBase64);
        // Base64 padding '=' becomes '|'; how many padding characters appear depends on the
        // plaintext length.
        STR4 = STR4.replace("=", "|");

        //取出里面为1-9的字符串组成一个数组
        String regEx = "[^1-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(STR4);
        // Only digits 1 to 9 remain; 0 is dropped as well, since each digit later serves as a
        // 1-based position.
        String numberBefore = m.replaceAll("").trim();

        ArrayList<Integer> arr = new ArrayList<>();
        //先将取出来的混淆数字字符存进集合中,并去除重复
        for (int i = 0; i < numberBefore.length(); i++) {
            String number = numberBefore.substring(i, i + 1);
            if (!arr.contains(Integer.parseInt(number))) {
                arr.add(Integer.parseInt(number));
            }
        }
        for (int aa : arr) {
            System.out.println(aa);
        }

        String FixStr = "abcdefghigklmnopqrstuvwxyzABCDEFGHIGKLMNOPQRSTUVWXYZ";
        //最后输出的字符串
        String Result = STR4;
        // Source letters are read from the unchanged STR4 while edits go into Result, so one
        // replacement never feeds a later one.
        for (int num : arr) {
            //对数字进行处理
            //判断奇偶,进行不同的混淆操作
            if (num % 2 == 0) {
                //偶数情况下
                String SourceLetter = STR4.substring(num - 1, num);
                // Even digit: the letter at position num moves num*num places along FixStr,
                // wrapping at 52; for num 2 and letter 'b' (index 1), 1 + 4 = 5 gives 'f'.
                if (FixStr.indexOf(SourceLetter) != -1) {
                    int FixStrindex = FixStr.indexOf(SourceLetter);
                    int destIndex = FixStrindex + num * num;
                    destIndex = destIndex % 52;
                    String DestLetter = FixStr.substring(destIndex, destIndex + 1);
                    Result = replaceSomeWhere(Result, DestLetter, num);
                }


            } else {
                String SourceLetter = STR4.substring(num - 1, num);
                // Odd digit: the shift is num itself, so for num 3 and letter 'c' (index 2), 2 + 3
                // = 5 gives 'f'. Characters not in FixStr, such as digits, '+', '/' and '|', stay
                // unchanged.
                if (FixStr.indexOf(SourceLetter) != -1) {
                    int FixStrindex = FixStr.indexOf(SourceLetter);
                    int destIndex = FixStrindex + num;
                    destIndex = destIndex % 52;
                    String DestLetter = FixStr.substring(destIndex, destIndex + 1);
                    Result = replaceSomeWhere(Result, DestLetter, num);
                }

            }

        }
        return Result;
    }
}
