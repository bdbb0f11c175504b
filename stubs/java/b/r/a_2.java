package b.r;

/** Stand-in for the Play services status codes under their short name: C(code) is the code's text. */
public class a_2 {
    public static String C(int codigo) {
        switch (codigo) {
            case 0: return "SUCCESS";
            case 7: return "NETWORK_ERROR";
            case 8: return "INTERNAL_ERROR";
            case 13: return "ERROR";
            case 15: return "TIMEOUT";
            default: return "unknown status code: " + codigo;
        }
    }
}
