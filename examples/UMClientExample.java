/*
 * Command-line walk-through of the client. It builds a ServiceConfig from six positional arguments
 * and gets the user service from UMServiceManager. It then prints one user's id, name and
 * principal strings, followed by whether the given password authenticates. A UMException from
 * either call prints its message and exits with status 1.
 */
import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.exception.UMException;
import com.pingan.um.client.service.ServiceConfig;
import com.pingan.um.client.service.UMServiceManager;
import com.pingan.um.client.service.UMUser;
import com.pingan.um.client.service.UMUserService;

import java.util.List;

/**
 * 示例:查询用户并认证。umClientKey.pk须在classpath上。
 * 
 * 参数: serverUrl companyCode unitCode vUserPassword userID userPassword
 */
public class UMClientExample {

    public static void main(String[] args) throws Exception {
        ServiceConfig config = new ServiceConfig();
        // The virtual user ID is built as V_<companyCode>_<unitCode>, so the arguments PA01 and
        // U01 give V_PA01_U01.
        config.setVUserID(new StringBuffer().append("V_").append(args[1]).append("_").append(args[2]).toString());
        config.setVUserPassword(args[3]);
        config.setCompanyCode(args[1]);
        config.setUnitCode(args[2]);
        // All three endpoints share the base URL in args[0] and differ only by the /search, /admin
        // or /selfservice suffix.
        config.setSearchUrl(args[0] + "/search");
        config.setAdminUrl(args[0] + "/admin");
        config.setSelfServiceUrl(args[0] + "/selfservice");
        try {
            UMUserService userService = UMServiceManager.getInstance(config).getUMUserService();
            UMUser user = userService.queryUserById(args[4]);
            System.out.println("id: " + user.getUID());
            System.out.println("name: " + user.getUserName());
            List principals = user.getUMSubject().getUMPrincipals();
            for (int i = 0; i < principals.size(); i++) {
                System.out.println("principal: " + ((UMPrincipal) principals.get(i)).getPrincipal());
            }
            System.out.println("authenticated: " + userService.authenticate(args[4], args[5]));
        } catch (UMException e) {
            System.out.println("request failed: " + e.getMessage());
            System.exit(1);
        }
    }
}
