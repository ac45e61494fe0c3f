// Stand-in for the SDK backend's real-name verification (part of the backend server stand-in, another
// program). It checks the ID number given (format, check digit, a real birth date not in the future),
// decides adult or minor from that birth date, and answers 40001 for an ID number already verified.
package sdkbackend;

import static sdkbackend.SdkBackendServer.error;
import static sdkbackend.SdkBackendServer.isEmpty;
import static sdkbackend.SdkBackendServer.ok;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class RealNameEndpoints {
    public static final String DEVICE_PATH = "/game_sdk/light_game/real_name/device";
    public static final String ACCOUNT_PATH = "/game_sdk/light_game/real_name/account";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";
    private static final DateTimeFormatter BIRTH_DATE = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    private final Set<String> verified = new HashSet<>();

    static void install(SdkBackendServer server) {
        RealNameEndpoints endpoints = new RealNameEndpoints();
        server.handle(DEVICE_PATH, request -> endpoints.verify(request, false));
        server.handle(ACCOUNT_PATH, request -> endpoints.verify(request, true));
    }

    private synchronized JSONObject verify(SdkBackendServer.Request request, boolean account) throws Exception {
        if (account && isEmpty(request.form.get("token"))) {
            return error(10002, "token 非法");
        }
        String name = request.form.get("real_name");
        String id = request.form.get("id_card");
        if (isEmpty(name) || isEmpty(id)) {
            return error(4, "参数错误");
        }
        id = id.toUpperCase();
        LocalDate birth = birthDate(id);
        if (birth == null) {
            return error(40002, "身份证号不合法");
        }
        if (!verified.add(id)) {
            return error(40001, "该身份证号已经完成实名认证");
        }
        boolean adult = !birth.plusYears(18).isAfter(LocalDate.now());
        return ok(new JSONObject().put("is_pass", true).put("is_adult", adult));
    }

    /** The check digit of the 18-digit ID number whose first 17 digits are these. */
    public static char checkDigit(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_DIGITS.charAt(sum % 11);
    }

    /** The birth date in a well-formed ID number: 18 digits (the last may be X) with its check digit, or the old 15 digits. */
    static LocalDate birthDate(String id) {
        String date;
        if (id.matches("\\d{17}[0-9X]")) {
            if (checkDigit(id.substring(0, 17)) != id.charAt(17)) {
                return null;
            }
            date = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            date = "19" + id.substring(6, 12);
        } else {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(date, BIRTH_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (Exception e) {
            return null;
        }
    }
}
