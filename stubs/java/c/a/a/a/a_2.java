package c.a.a.a;

import java.text.DateFormat;
import java.util.Date;

/** Stand-in for the string helpers under their short name: f formats the current time, c joins three strings. */
public class a_2 {
    public static String f(DateFormat formato) {
        return formato.format(new Date());
    }

    public static String c(String a, String b, String c) {
        return a + b + c;
    }
}
