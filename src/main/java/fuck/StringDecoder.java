package fuck;

public class StringDecoder {

    public static String decode(String text) {
        return rot47(rot13(text));
    }

    public static String rot47(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        char[] newStr = new char[text.length()];
        for (int i = 0; i < text.length(); i ++) {
            int tmp = text.charAt(i);
            if (tmp >= 33 && tmp <= 126) {
                tmp += 47;
                if (tmp > 126) {
                    tmp -= 94;
                }
                newStr[i] = (char) tmp;
            } else {
                newStr[i] = (char) tmp;
            }
        }
        return new String(newStr);
    }

    public static String rot13(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        char[] newStr = new char[text.length()];
        for (int i = 0; i < text.length(); i ++) {
            int tmp = text.charAt(i);
            if (tmp >= 'a' && tmp <= 'z') {
                tmp = tmp + 13;
                if (tmp > 'z') {
                    tmp = tmp - 26;
                }
                newStr[i] = (char) tmp;
            } else if (tmp >= 'A' && tmp <= 'Z') {
                tmp = tmp + 13;
                if (tmp > 'Z') {
                    tmp = tmp - 26;
                }
                newStr[i] = (char) tmp;
            } else {
                newStr[i] = (char) tmp;
            }
        }
        return new String(newStr);
    }

}
