/*
 * A stand-in for the UM server (search, admin and self-service), which can't be had here: it lets
 * the client's own code run for real. Not the real server. Its directory is read from the data
 * files in stubs/um-server/data; it signs the privilege files with a key pair made at start and
 * writes the public key as umClientKey.pk into the folder it is given.
 */
package umserver;

import com.pingan.um.client.dto.UMAttrValueDTO;
import com.pingan.um.client.dto.UMAttributeDTO;
import com.pingan.um.client.dto.UMClientRequest;
import com.pingan.um.client.dto.UMClientResponse;
import com.pingan.um.client.dto.UMExtendDTO;
import com.pingan.um.client.dto.UMFullAttrValueDTO;
import com.pingan.um.client.dto.UMPrincipal;
import com.pingan.um.client.dto.UMUserDTO;
import com.pingan.um.client.dto.UMUserPrivilege;
import com.pingan.um.client.dto.UMUserSignuatureDTO;
import com.pingan.um.client.util.DTOConvertUtil;
import com.pingan.um.client.xml.BeanUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;

public class UMServerStub {

    private static final String SESSION_COOKIE = "UMSESSION";

    private HttpServer server;

    private KeyPair keyPair;

    /** uid -> privilege xml, as the NAS holds it */
    private Map privileges = new TreeMap();

    private Properties passwords = new Properties();

    /** String[]{dn, code, name, companyCode, unitCode, type, ref, ultimateCode, extends} */
    private List attributes = new ArrayList();

    /** String[]{dn, code, name, extends} */
    private List attrValues = new ArrayList();

    /**
     * Starts the stand-in on 127.0.0.1.
     *
     * @param port 0 for any free port
     * @param keyFolder where umClientKey.pk is written
     * @param dataFolder the folder of the data files
     */
    public static UMServerStub start(int port, File keyFolder, File dataFolder) throws Exception {
        UMServerStub stub = new UMServerStub();
        stub.load(dataFolder);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        stub.keyPair = generator.generateKeyPair();
        keyFolder.mkdirs();
        Files.write(new File(keyFolder, "umClientKey.pk").toPath(), stub.keyPair.getPublic().getEncoded());
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.server.createContext("/search", stub.new Handler("search"));
        stub.server.createContext("/admin", stub.new Handler("admin"));
        stub.server.createContext("/selfservice", stub.new Handler("selfservice"));
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * args: port [keyFolder], the data read from stubs/um-server/data.
     */
    public static void main(String[] args) throws Exception {
        File keyFolder = new File(args.length > 1 ? args[1] : "target/um-key");
        UMServerStub stub = start(Integer.parseInt(args[0]), keyFolder, new File("stubs/um-server/data"));
        System.out.println("UM server stand-in on http://127.0.0.1:" + stub.getPort()
                + "/search, /admin and /selfservice; public key written to "
                + new File(keyFolder, "umClientKey.pk").getAbsolutePath());
    }

    private void load(File dataFolder) throws IOException {
        File[] files = new File(dataFolder, "users").listFiles();
        for (int i = 0; i < files.length; i++) {
            String xml = new String(Files.readAllBytes(files[i].toPath()), "UTF-8");
            privileges.put(DTOConvertUtil.convertXMLToUserDTO(xml).getUid(), xml);
        }
        InputStream in = new FileInputStream(new File(dataFolder, "passwords.properties"));
        try {
            passwords.load(in);
        } finally {
            in.close();
        }
        readRows(new File(dataFolder, "attributes.txt"), attributes);
        readRows(new File(dataFolder, "attrvalues.txt"), attrValues);
    }

    private static void readRows(File file, List rows) throws IOException {
        List lines = Files.readAllLines(file.toPath());
        for (int i = 0; i < lines.size(); i++) {
            String line = ((String) lines.get(i)).trim();
            if (line.length() > 0 && !line.startsWith("#")) {
                rows.add(line.split("\\|", -1));
            }
        }
    }

    private class Handler implements HttpHandler {

        private String server;

        Handler(String server) {
            this.server = server;
        }

        public void handle(HttpExchange exchange) throws IOException {
            try {
                String vUser = authenticatedVirtualUser(exchange.getRequestHeaders().getFirst("Authorization"));
                if (vUser == null) {
                    exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"UM\"");
                    exchange.sendResponseHeaders(401, -1);
                    return;
                }
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                if (cookie == null || cookie.indexOf(SESSION_COOKIE + "=") < 0) {
                    exchange.getResponseHeaders().set("Set-Cookie",
                            SESSION_COOKIE + "=" + UUID.randomUUID() + "; Path=/");
                }
                String form = new String(readAll(exchange.getRequestBody()), "UTF-8");
                String xml = URLDecoder.decode(form.substring(form.indexOf("parameter=") + "parameter=".length()), "UTF-8");
                UMClientRequest request = (UMClientRequest) BeanUtil.xmlToBean(xml);
                UMClientResponse response;
                try {
                    // the virtual user is V_{companyCode}_{unitCode}
                    response = new UMClientResponse(0, "success", answer(server, request, vUser.split("_")[1]));
                } catch (IllegalArgumentException e) {
                    response = new UMClientResponse(1, e.getMessage(), null);
                }
                byte[] body = BeanUtil.beanToXml(response).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            } finally {
                exchange.close();
            }
        }
    }

    /** the virtual user of a right Basic auth header, else null */
    private String authenticatedVirtualUser(String authorization) throws IOException {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), "UTF-8");
        int colon = pair.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String user = pair.substring(0, colon);
        return user.startsWith("V_") && pair.substring(colon + 1).equals(passwords.getProperty(user)) ? user : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The data of an action's answer; an unknown action or a missing argument throws
     * IllegalArgumentException, which is answered with a non-zero return code.
     */
    private Object answer(String server, UMClientRequest request, String clientCompany) throws IOException {
        Map data = request.getDataMap();
        String action = server + ":" + request.getAction();
        if (action.equals("search:opends.queryUsersByTypeAndName")) {
            String type = arg(data, "userType");
            String name = arg(data, "userName");
            List users = new ArrayList();
            for (Iterator it = privileges.values().iterator(); it.hasNext();) {
                UMUserPrivilege privilege = (UMUserPrivilege) BeanUtil.xmlToBean((String) it.next());
                if (type.equals(privilege.getUserInfo().getUserType())
                        && privilege.getUserInfo().getName().indexOf(name) >= 0) {
                    users.add(new UMUserDTO(privilege.getUserInfo().getUserId(), privilege.getUserInfo().getName(), null));
                }
            }
            return users;
        }
        if (action.equals("search:opends.queryUsersByUMPrincipals")) {
            return usersHolding((List) argObject(data, "userPrincipals"), true);
        }
        if (action.equals("search:lucene.queryUsersByUMPrincipals")) {
            return usersHolding((List) argObject(data, "userPrincipals"), false);
        }
        if (action.equals("search:opends.queryUserByID")) {
            String xml = (String) privileges.get(arg(data, "userID"));
            if (xml == null) {
                return null;
            }
            UMUserDTO user = DTOConvertUtil.convertXMLToUserDTO(xml);
            return new UMUserDTO(user.getUid(), user.getName(), null);
        }
        if (action.equals("search:lucene.queryUserByID")) {
            String xml = (String) privileges.get(arg(data, "userID"));
            List users = new ArrayList();
            if (xml != null) {
                UMUserDTO user = DTOConvertUtil.convertXMLToUserDTO(xml, arg(data, "companyCode"), arg(data, "unitCode"));
                if (!user.getSubject().getUMPrincipals().isEmpty()) {
                    users.add(user);
                }
            }
            return users;
        }
        if (action.equals("search:opends.authenticate")) {
            String userID = arg(data, "userID");
            return Boolean.valueOf(privileges.containsKey(userID) && arg(data, "userPwd").equals(passwords.getProperty(userID)));
        }
        if (action.equals("search:opends.queryAttributeByCode")) {
            return firstAttribute(arg(data, "attrCode"), 1, clientCompany, 3);
        }
        if (action.equals("search:opends.queryUltimateAttributeByCode")) {
            return firstAttribute(arg(data, "attrCode"), 7, null, 0);
        }
        if (action.equals("search:opends.queryAttributeByCodeAndCompanyCode")) {
            return firstAttribute(arg(data, "attrCode"), 1, arg(data, "companyCode"), 3);
        }
        if (action.equals("search:opends.queryAttributeByExtendsInfo")) {
            String unitCode = arg(data, "unitCode");
            List extend = (List) argObject(data, "pafaExtends");
            List result = new ArrayList();
            for (int i = 0; i < attributes.size(); i++) {
                String[] row = (String[]) attributes.get(i);
                if (row[4].equals(unitCode) && keyValues(extendsOf(row[8])).containsAll(keyValues(extend))) {
                    result.add(toAttribute(row));
                }
            }
            return result;
        }
        if (action.equals("search:opends.queryAttributeByType")) {
            String companyCode = arg(data, "companyCode");
            String unitCode = arg(data, "unitCode");
            String type = arg(data, "attributeType");
            List result = new ArrayList();
            for (int i = 0; i < attributes.size(); i++) {
                String[] row = (String[]) attributes.get(i);
                if (row[3].equals(companyCode) && row[4].equals(unitCode) && row[5].equals(type)) {
                    result.add(toAttribute(row));
                }
            }
            return result;
        }
        if (action.equals("search:opends.queryAttrValueByCode")) {
            List values = valuesBelow(arg(data, "dn"), false);
            String code = arg(data, "attrValueCode");
            for (int i = 0; i < values.size(); i++) {
                if (((UMAttrValueDTO) values.get(i)).getAttrValueCode().equals(code)) {
                    return values.get(i);
                }
            }
            return null;
        }
        if (action.equals("search:opends.queryAttrValueByExtendsInfo")) {
            List values = valuesBelow(arg(data, "dn"), false);
            List wanted = keyValues((List) argObject(data, "pafaExtends"));
            List result = new ArrayList();
            for (int i = 0; i < values.size(); i++) {
                UMAttrValueDTO value = (UMAttrValueDTO) values.get(i);
                if (keyValues(value.getAttrValueExtend()).containsAll(wanted)) {
                    result.add(value);
                }
            }
            return result;
        }
        if (action.equals("search:opends.queryAttrValueByAttrDN")) {
            return valuesBelow(arg(data, "dn"), true);
        }
        if (action.equals("search:opends.querySubAttrValueByDN")) {
            return valuesBelow(arg(data, "dn"), ((Integer) argObject(data, "scope")).intValue() == 1);
        }
        if (action.equals("search:opends.queryParentAttrValueByDN")) {
            String dn = arg(data, "dn");
            String parent = dn.substring(dn.indexOf(',') + 1);
            for (int i = 0; i < attrValues.size(); i++) {
                String[] row = (String[]) attrValues.get(i);
                if (row[0].equals(parent)) {
                    return toAttrValue(row);
                }
            }
            return null;
        }
        if (action.equals("search:opends.queryFullAttrValues")) {
            List principals = (List) argObject(data, "umPrincipals");
            List result = new ArrayList();
            for (int i = 0; i < principals.size(); i++) {
                result.add(fullAttrValues((UMPrincipal) principals.get(i), clientCompany));
            }
            return result;
        }
        if (action.equals("search:nas.queryUserByID")) {
            String userID = arg(data, "userID");
            String xml = (String) privileges.get(userID);
            if (xml == null) {
                throw new IllegalArgumentException("No privilege file for user " + userID);
            }
            try {
                Signature signer = Signature.getInstance("SHA1withRSA");
                signer.initSign(keyPair.getPrivate());
                signer.update(xml.getBytes("UTF-8"));
                return new UMUserSignuatureDTO(xml, Base64.getMimeEncoder().encodeToString(signer.sign()));
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        if (action.equals("admin:admin.updateUserName")) {
            String userID = arg(data, "userID");
            String xml = (String) privileges.get(userID);
            if (xml == null) {
                throw new IllegalArgumentException("Unknown user " + userID);
            }
            privileges.put(userID, xml.replaceFirst("<name>[^<]*</name>",
                    Matcher.quoteReplacement("<name>" + arg(data, "userName") + "</name>")));
            return Boolean.TRUE;
        }
        if (action.equals("selfservice:selfservice.changePassword")) {
            String userID = arg(data, "userID");
            if (!privileges.containsKey(userID) || !arg(data, "oldPassword").equals(passwords.getProperty(userID))) {
                throw new IllegalArgumentException("Wrong user or password");
            }
            passwords.setProperty(userID, arg(data, "newPassword"));
            return Boolean.TRUE;
        }
        throw new IllegalArgumentException("Unknown action " + request.getAction() + " on the " + server + " server");
    }

    private static Object argObject(Map data, String key) {
        Object value = data == null ? null : data.get(key);
        if (value == null) {
            throw new IllegalArgumentException("Missing argument " + key);
        }
        return value;
    }

    private static String arg(Map data, String key) {
        return argObject(data, key).toString();
    }

    /**
     * The users who hold every principal given; OpenDS holds only the "UM_" principals.
     */
    private List usersHolding(List principals, boolean openDS) {
        List users = new ArrayList();
        for (Iterator it = privileges.values().iterator(); it.hasNext();) {
            UMUserDTO user = DTOConvertUtil.convertXMLToUserDTO((String) it.next());
            boolean holdsAll = true;
            for (int i = 0; i < principals.size(); i++) {
                UMPrincipal principal = (UMPrincipal) principals.get(i);
                holdsAll &= user.getSubject().containUMPrincipal(principal)
                        && (!openDS || principal.getType().startsWith("UM_"));
            }
            if (holdsAll) {
                users.add(new UMUserDTO(user.getUid(), user.getName(), null));
            }
        }
        return users;
    }

    /** the first attribute whose column matches the code, and of the company if one is given */
    private UMAttributeDTO firstAttribute(String code, int codeColumn, String companyCode, int companyColumn) {
        for (int i = 0; i < attributes.size(); i++) {
            String[] row = (String[]) attributes.get(i);
            if (row[codeColumn].equals(code) && (companyCode == null || row[companyColumn].equals(companyCode))) {
                return toAttribute(row);
            }
        }
        return null;
    }

    /** the values directly under dn, or all values below it */
    private List valuesBelow(String dn, boolean directOnly) {
        List result = new ArrayList();
        for (int i = 0; i < attrValues.size(); i++) {
            String[] row = (String[]) attrValues.get(i);
            String parent = row[0].substring(row[0].indexOf(',') + 1);
            if (directOnly ? parent.equals(dn) : row[0].endsWith("," + dn)) {
                result.add(toAttrValue(row));
            }
        }
        return result;
    }

    /** the value that the principal names, in the client's company, and all values below it */
    private List fullAttrValues(UMPrincipal principal, String clientCompany) {
        List result = new ArrayList();
        UMAttributeDTO attribute = firstAttribute(principal.getAttribute(), 1, clientCompany, 3);
        if (attribute == null) {
            return result;
        }
        List values = valuesBelow(attribute.getAttrDN(), false);
        List held = new ArrayList();
        for (int i = 0; i < values.size(); i++) {
            UMAttrValueDTO value = (UMAttrValueDTO) values.get(i);
            if (value.getAttrValueCode().equals(principal.getAttrValue())) {
                held.add(value);
                held.addAll(valuesBelow(value.getAttrValueDN(), false));
            }
        }
        for (int i = 0; i < held.size(); i++) {
            UMAttrValueDTO value = (UMAttrValueDTO) held.get(i);
            result.add(new UMFullAttrValueDTO(attribute.getAttrCode(), value.getAttrValueCode(),
                    value.getAttrValueName(), value.getAttrValueDN()));
        }
        return result;
    }

    private static UMAttributeDTO toAttribute(String[] row) {
        return new UMAttributeDTO(row[1], row[2], row[0], extendsOf(row[8]), row[6].length() == 0 ? null : row[6]);
    }

    private static UMAttrValueDTO toAttrValue(String[] row) {
        return new UMAttrValueDTO(row[1], row[2], row[0], extendsOf(row[3]));
    }

    /** "key=value;key=value" as a list of UMExtendDTO */
    private static List extendsOf(String text) {
        List result = new ArrayList();
        String[] pairs = text.split(";");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq > 0) {
                result.add(new UMExtendDTO(pairs[i].substring(0, eq), pairs[i].substring(eq + 1)));
            }
        }
        return result;
    }

    /** a list of UMExtendDTO as "key=value" strings, to compare */
    private static List keyValues(List extend) {
        List result = new ArrayList();
        for (int i = 0; extend != null && i < extend.size(); i++) {
            UMExtendDTO pair = (UMExtendDTO) extend.get(i);
            result.add(pair.getKey() + "=" + pair.getValue());
        }
        return result;
    }
}
