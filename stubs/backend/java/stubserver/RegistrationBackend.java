// Stands in for the registration backend (cab and CRM services); this is not the real server.
// One small JDK HttpServer on 127.0.0.1 that answers the endpoints the app calls under /cabservice/
// and /crmservice/ from in-memory data, with the master lists, vendor accounts and keys read from
// stubserver/backend-data.json on the class path. Uploaded files go to a temporary directory and are
// served back at /cabservice/utility/document/<documentName>.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

public final class RegistrationBackend {

    private static final String CAB = "/cabservice/";
    private static final String CRM = "/crmservice/";
    private static final String DOCUMENTS = CAB + "utility/document/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final String[] CAB_TEXT = {"cabTypeUniqueId", "vehicleTypeUniqueId", "cabName", "cabModal",
            "cabNumber", "cabColor", "registrationDate", "manufactureDate", "permitIssueDate", "permitExpiryDate",
            "fuelType", "modelType", "internalCondication", "externalCondication"};
    private static final String[] CAB_REPLY = {"cabRegistrationUniqueId", "cabOwnerUniqueId", "clientUniqueId",
            "cabTypeUniqueId", "cabTypeName", "vehicleTypeUniqueId", "vehicleType", "cabName", "cabModal", "cabNumber",
            "cabColor", "totalSeat", "registrationDate", "manufactureDate", "permitIssueDate", "permitExpiryDate",
            "fuelType", "kmConsumed", "modelType", "internalCondication", "externalCondication", "rcNumber"};
    private static final String[] ADDRESS_REPLY = {"type", "addressLine1", "addressLine2", "pincode", "cityId",
            "zoneId", "countryId", "cityName", "zoneName"};
    private static final String[] ADDRESS_SECRET = {"addressLine1", "addressLine2", "pincode"};
    private static final String[] BANK_SECRET = {"bankName", "accHolderName", "accNumber", "ifsccode",
            "branchAddress", "pincode"};

    private final Object lock = new Object();
    private final HttpServer server;
    private final Path documentDir;
    private final JsonObject master;
    private final AesCrypto cabKey;
    private final AesCrypto crmKey;
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId = 1000;
    private String lastOtp;

    private final Map<String, JsonObject> vendors = new LinkedHashMap<>();
    private final Map<String, JsonObject> otpLogs = new LinkedHashMap<>();
    private final Map<String, JsonObject> drivers = new LinkedHashMap<>();
    private final Map<String, JsonObject> driverAddresses = new LinkedHashMap<>();
    private final Map<String, JsonObject> driverDocuments = new LinkedHashMap<>();
    private final Map<String, JsonObject> owners = new LinkedHashMap<>();
    private final Map<String, JsonObject> cabs = new LinkedHashMap<>();
    private final Map<String, JsonObject> cabAddresses = new LinkedHashMap<>();
    private final Map<String, JsonObject> banks = new LinkedHashMap<>();
    private final Map<String, JsonObject> cabDocuments = new LinkedHashMap<>();
    private final Set<String> storedFiles = new HashSet<>();

    /** A request the backend refuses: answered with status "failed" and this message. */
    private static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private RegistrationBackend(int port) throws IOException {
        try (InputStream in = RegistrationBackend.class.getResourceAsStream("/stubserver/backend-data.json")) {
            if (in == null) {
                throw new IOException("stubserver/backend-data.json is not on the class path");
            }
            master = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement vendor : master.getAsJsonArray("vendors")) {
            vendors.put(str(vendor.getAsJsonObject(), "clientUniqueId"), vendor.getAsJsonObject().deepCopy());
        }
        JsonObject keys = master.getAsJsonObject("keys");
        cabKey = dynamicKey(keys.getAsJsonObject("cab"));
        crmKey = dynamicKey(keys.getAsJsonObject("crm"));
        addRoutes(keys);
        documentDir = Files.createTempDirectory("registration-backend-documents");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static RegistrationBackend start(int port) {
        try {
            return new RegistrationBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        synchronized (lock) {
            for (String name : storedFiles) {
                documentDir.resolve(name).toFile().delete();
            }
            storedFiles.clear();
            documentDir.toFile().delete();
        }
    }

    public String cabUrl() {
        return "http://127.0.0.1:" + port() + CAB;
    }

    public String crmUrl() {
        return "http://127.0.0.1:" + port() + CRM;
    }

    /** The OTP last "sent" (also printed on stdout, the stand-in for the SMS/e-mail). */
    public String lastOtp() {
        synchronized (lock) {
            return lastOtp;
        }
    }

    public static void main(String[] args) {
        RegistrationBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("Registration backend stand-in (not the real server)");
        System.out.println("cab service: " + backend.cabUrl());
        System.out.println("CRM service: " + backend.crmUrl());
        for (JsonObject vendor : backend.vendors.values()) {
            System.out.println("vendor login: " + str(vendor, "email") + " / " + str(vendor, "password"));
        }
    }

    // ---------------------------------------------------------------- routing

    private void addRoutes(JsonObject keys) {
        JsonObject cabKeys = keyData(keys.getAsJsonObject("cab"));
        JsonObject crmKeys = keyData(keys.getAsJsonObject("crm"));
        routes.put("cab:admin/keys/server/CAB", r -> envelope("200", "success", "Keys fetched", cabKeys));
        routes.put("crm:admin/keys/server/CAB", r -> envelope("200", "success", "Keys fetched", crmKeys));

        routes.put("crm:clients/login", this::clientLogin);
        routes.put("crm:clients/forgot-password/send-otp", r -> sendOtp(vendorByEmail(given(r, "email"))));
        routes.put("crm:clients/password/send-otp", r -> sendOtp(need(vendors, "clientUniqueId", r)));
        routes.put("crm:clients/forgot-password/update", this::updatePassword);

        routes.put("cab:utility/get_all_zone", this::zones);
        routes.put("cab:utility/get_all_city", this::cities);
        routes.put("cab:drivinglicense/listAll", r -> ok("License types", master.getAsJsonArray("drivingLicenseTypes")));
        routes.put("cab:cab/type/listAll", r -> ok("Cab types", master.getAsJsonArray("cabTypes")));
        routes.put("cab:cab/vehicletype/listAll", r -> ok("Vehicle types", master.getAsJsonArray("vehicleTypes")));
        routes.put("cab:cab/names", this::cabNames);
        routes.put("cab:cab/models", this::cabModels);
        routes.put("cab:cab/colors", r -> ok("Colours", master.getAsJsonArray("colors")));
        routes.put("cab:cab/fueltype", r -> ok("Fuel types", master.getAsJsonArray("fuelTypes")));

        routes.put("cab:driver/detail", this::driverDetail);
        routes.put("cab:driver/signup", this::driverSignup);
        routes.put("cab:driver/edit", this::driverEdit);
        routes.put("cab:driver/address/save", this::driverAddressSave);
        routes.put("cab:driver/address/edit", this::driverAddressEdit);
        routes.put("cab:driver/document/save", this::driverDocumentSave);
        routes.put("cab:driver/vendor/drivers", this::vendorDrivers);
        routes.put("cab:driver/assign-cab", this::assignCab);
        routes.put("cab:driver/vendor/cabs", this::vendorCabs);

        routes.put("cab:cab/owner/registration", this::ownerRegistration);
        routes.put("cab:cab/owner/edit", this::ownerEdit);
        routes.put("cab:cab/owner/detail", this::ownerDetail);
        routes.put("cab:cab/registration", this::cabRegistration);
        routes.put("cab:cab/edit", this::cabEdit);
        routes.put("cab:cab/registration/detail", this::cabRegistrationDetail);
        routes.put("cab:cab/detail", this::cabDetail);
        routes.put("cab:cab/address/save", this::cabAddressSave);
        routes.put("cab:cab/address/edit", this::cabAddressEdit);
        routes.put("cab:cab/bank/save", this::bankSave);
        routes.put("cab:cab/bank/edit", this::bankEdit);
        routes.put("cab:cab/document/save", this::cabDocumentSave);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            synchronized (lock) {
                String path = exchange.getRequestURI().getPath();
                String method = exchange.getRequestMethod();
                if (path.startsWith(DOCUMENTS) && "GET".equals(method)) {
                    serveDocument(exchange, path.substring(DOCUMENTS.length()));
                    return;
                }
                Function<JsonObject, JsonObject> route = null;
                if (path.startsWith(CAB)) {
                    route = routes.get("cab:" + path.substring(CAB.length()));
                } else if (path.startsWith(CRM)) {
                    route = routes.get("crm:" + path.substring(CRM.length()));
                }
                if (route == null) {
                    send(exchange, 404, envelope("404", "failed", "No such endpoint: " + path, null));
                    return;
                }
                if (!"POST".equals(method)) {
                    send(exchange, 405, envelope("405", "failed", "Use POST", null));
                    return;
                }
                JsonObject body;
                try {
                    body = parseBody(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                } catch (JsonParseException | IllegalStateException e) {
                    send(exchange, 400, envelope("400", "failed", "Malformed JSON body", null));
                    return;
                }
                JsonObject reply;
                try {
                    reply = route.apply(body);
                } catch (Refusal refusal) {
                    reply = envelope(refusal.code, "failed", refusal.getMessage(), null);
                }
                send(exchange, 200, reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, envelope("500", "failed", "Internal error: " + e, null));
        } finally {
            exchange.close();
        }
    }

    /** The body is raw JSON or a JSON string holding JSON; an empty body is {}. */
    private static JsonObject parseBody(String text) {
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            element = JsonParser.parseString(element.getAsString());
        }
        if (element.isJsonNull()) {
            return new JsonObject();
        }
        return element.getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveDocument(HttpExchange exchange, String name) throws IOException {
        if (!storedFiles.contains(name)) {
            send(exchange, 404, envelope("404", "failed", "No such document: " + name, null));
            return;
        }
        byte[] bytes = Files.readAllBytes(documentDir.resolve(name));
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- keys and CRM

    private static AesCrypto dynamicKey(JsonObject keys) {
        return new AesCrypto(str(keys, "dynamicKey"), str(keys, "dynamicSalt"));
    }

    private static JsonObject keyData(JsonObject keys) {
        AesCrypto primary = new AesCrypto(str(keys, "primarySecretKey"), str(keys, "primarySecretSalt"));
        JsonObject data = new JsonObject();
        data.addProperty("primarySecretKey", str(keys, "primarySecretKey"));
        data.addProperty("primarySecretSalt", str(keys, "primarySecretSalt"));
        data.addProperty("dynamicKey", primary.encrypt(str(keys, "dynamicKey")));
        data.addProperty("dynamicSalt", primary.encrypt(str(keys, "dynamicSalt")));
        data.add("appModuleId", keys.get("appModuleId"));
        return data;
    }

    private JsonObject clientLogin(JsonObject request) {
        String email = given(request, "email");
        String password = decrypt(crmKey, request, "password");
        for (JsonObject vendor : vendors.values()) {
            if (str(vendor, "email").equalsIgnoreCase(email) && str(vendor, "password").equals(password)) {
                return ok("Login successful", pick(vendor, "clientUniqueId", "clientName"));
            }
        }
        throw new Refusal("401", "Invalid email or password");
    }

    private JsonObject vendorByEmail(String email) {
        if (email == null) {
            throw new Refusal("400", "email is required");
        }
        for (JsonObject vendor : vendors.values()) {
            if (str(vendor, "email").equalsIgnoreCase(email)) {
                return vendor;
            }
        }
        throw new Refusal("404", "No account found for " + email);
    }

    private JsonObject sendOtp(JsonObject vendor) {
        String otp = String.format("%04d", random.nextInt(10000));
        JsonObject log = new JsonObject();
        log.addProperty("employeeOtpLogUniqueId", newId("OTP"));
        log.addProperty("clientUniqueId", str(vendor, "clientUniqueId"));
        log.addProperty("otp", otp);
        otpLogs.put(str(log, "employeeOtpLogUniqueId"), log);
        lastOtp = otp;
        System.out.println("OTP for " + str(vendor, "email") + ": " + otp);
        System.out.flush();
        JsonObject data = new JsonObject();
        data.addProperty("employeeUniqueId", str(vendor, "clientUniqueId"));
        data.addProperty("employeeOtpLogUniqueId", str(log, "employeeOtpLogUniqueId"));
        return ok("OTP sent to " + str(vendor, "email"), data);
    }

    private JsonObject updatePassword(JsonObject request) {
        JsonObject log = otpLogs.get(id(request, "employeeOtpLogUniqueId"));
        if (log == null || !str(log, "clientUniqueId").equals(id(request, "employeeUniqueId"))
                || !str(log, "otp").equals(given(request, "otp"))) {
            throw new Refusal("400", "Invalid OTP");
        }
        String password = decrypt(crmKey, request, "password");
        if (password == null || password.isEmpty()) {
            throw new Refusal("400", "password is required");
        }
        otpLogs.remove(str(log, "employeeOtpLogUniqueId"));
        vendors.get(str(log, "clientUniqueId")).addProperty("password", password);
        return ok("Password updated successfully", null);
    }

    // ---------------------------------------------------------------- master lists

    private JsonObject zones(JsonObject request) {
        Integer countryId = integer(request, "countryId");
        JsonArray list = new JsonArray();
        for (JsonElement zone : master.getAsJsonArray("zones")) {
            if (countryId != null && countryId.equals(integer(zone.getAsJsonObject(), "countryId"))) {
                list.add(pick(zone.getAsJsonObject(), "zoneId", "zoneName", "countryId"));
            }
        }
        return ok("Zones", list);
    }

    private JsonObject cities(JsonObject request) {
        JsonObject zone = zone(integer(request, "zoneId"));
        JsonArray list = new JsonArray();
        if (zone != null) {
            for (JsonElement city : zone.getAsJsonArray("cities")) {
                JsonObject item = pick(city.getAsJsonObject(), "cityId", "cityName");
                item.add("zoneId", zone.get("zoneId"));
                list.add(item);
            }
        }
        return ok("Cities", list);
    }

    private JsonObject cabNames(JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonElement name : master.getAsJsonArray("cabNames")) {
            list.add(pick(name.getAsJsonObject(), "cabNameUniqueId", "cabName"));
        }
        return ok("Cab names", list);
    }

    private JsonObject cabModels(JsonObject request) {
        String nameId = id(request, "cabNameUniqueId");
        for (JsonElement name : master.getAsJsonArray("cabNames")) {
            if (str(name.getAsJsonObject(), "cabNameUniqueId").equals(nameId)) {
                return ok("Cab models", name.getAsJsonObject().getAsJsonArray("models"));
            }
        }
        return ok("Cab models", new JsonArray());
    }

    private JsonObject zone(Integer zoneId) {
        for (JsonElement zone : master.getAsJsonArray("zones")) {
            if (zoneId != null && zoneId.equals(integer(zone.getAsJsonObject(), "zoneId"))) {
                return zone.getAsJsonObject();
            }
        }
        return null;
    }

    private String cityName(Integer cityId) {
        for (JsonElement zone : master.getAsJsonArray("zones")) {
            for (JsonElement city : zone.getAsJsonObject().getAsJsonArray("cities")) {
                if (cityId != null && cityId.equals(integer(city.getAsJsonObject(), "cityId"))) {
                    return str(city.getAsJsonObject(), "cityName");
                }
            }
        }
        return null;
    }

    private String masterName(String list, String idKey, String id, String nameKey) {
        for (JsonElement item : master.getAsJsonArray(list)) {
            if (id != null && id.equals(str(item.getAsJsonObject(), idKey))) {
                return str(item.getAsJsonObject(), nameKey);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- drivers

    private JsonObject driverDetail(JsonObject request) {
        JsonObject driver;
        String driverId = id(request, "driverUniqueId");
        if (driverId != null) {
            driver = drivers.get(driverId);
        } else {
            driver = findDriver(decrypt(cabKey, request, "mobile"), decrypt(cabKey, request, "email"), null);
        }
        if (driver == null) {
            return envelope("200", "OK", "Driver not found", null);
        }
        String id = str(driver, "driverUniqueId");
        JsonObject profile = pick(driver, "driverUniqueId", "clientUniqueId", "firstName", "lastName", "mobile", "email",
                "gender", "age", "dob", "aadhaarNumber", "panNumber", "vehicleDLnumber", "drivingLicenseTypeId",
                "licenseClass");
        profile.addProperty("cabNumber", assignedCabNumber(driver));
        encrypt(cabKey, profile, "firstName", "lastName", "mobile", "email", "aadhaarNumber", "panNumber", "vehicleDLnumber");
        JsonArray addresses = new JsonArray();
        for (JsonObject address : currentFirst(owned(driverAddresses, "driverUniqueId", id))) {
            JsonObject item = pick(address, "driverAddressUniqueId", "driverUniqueId");
            addAll(item, pick(address, ADDRESS_REPLY));
            encrypt(cabKey, item, ADDRESS_SECRET);
            addresses.add(item);
        }
        JsonArray documents = new JsonArray();
        for (JsonObject document : owned(driverDocuments, "driverUniqueId", id)) {
            documents.add(pick(document, "driverDocumentUniqueId", "driverUniqueId", "documentTypeId", "documentSide",
                    "documentName"));
        }
        JsonObject data = new JsonObject();
        data.add("profile", profile);
        data.add("addresses", addresses);
        data.add("documents", documents);
        return envelope("200", "OK", "Driver found", data);
    }

    private JsonObject findDriver(String mobile, String email, String exceptId) {
        for (JsonObject driver : drivers.values()) {
            if (str(driver, "driverUniqueId").equals(exceptId)) {
                continue;
            }
            if ((mobile != null && !mobile.isEmpty() && mobile.equals(str(driver, "mobile")))
                    || (email != null && !email.isEmpty() && email.equalsIgnoreCase(str(driver, "email")))) {
                return driver;
            }
        }
        return null;
    }

    private JsonObject driverSignup(JsonObject request) {
        JsonObject vendor = need(vendors, "clientUniqueId", request);
        JsonObject driver = new JsonObject();
        driver.addProperty("driverUniqueId", newId("DRV"));
        driver.addProperty("clientUniqueId", str(vendor, "clientUniqueId"));
        applyDriver(driver, request);
        drivers.put(str(driver, "driverUniqueId"), driver);
        return ok("Driver registered successfully", pick(driver, "driverUniqueId"));
    }

    private JsonObject driverEdit(JsonObject request) {
        JsonObject driver = need(drivers, "driverUniqueId", request).deepCopy();
        applyDriver(driver, request);
        drivers.put(str(driver, "driverUniqueId"), driver);
        return ok("Driver updated successfully", pick(driver, "driverUniqueId"));
    }

    private void applyDriver(JsonObject driver, JsonObject request) {
        copy(request, driver, "firstName", "lastName", "gender", "dob");
        copyDecrypted(cabKey, request, driver, "mobile", "email", "aadhaarNumber", "panNumber", "vehicleDLnumber");
        copyInteger(request, driver, "age", "drivingLicenseTypeId");
        driver.addProperty("licenseClass", masterName("drivingLicenseTypes", "drivingLicenseTypeId",
                str(driver, "drivingLicenseTypeId"), "licenseClass"));
        if (findDriver(str(driver, "mobile"), str(driver, "email"), str(driver, "driverUniqueId")) != null) {
            throw new Refusal("409", "A driver with this mobile number or email is already registered");
        }
    }

    private JsonObject driverAddressSave(JsonObject request) {
        JsonArray list = new JsonArray();
        if (request.has("address") && request.get("address").isJsonArray()) {
            list = request.getAsJsonArray("address");
        } else {
            list.add(request);
        }
        if (list.size() == 0) {
            throw new Refusal("400", "address list is empty");
        }
        List<JsonObject> saved = new ArrayList<>();
        for (JsonElement element : list) {
            JsonObject driver = need(drivers, "driverUniqueId", element.getAsJsonObject());
            JsonObject address = new JsonObject();
            address.addProperty("driverAddressUniqueId", newId("DAD"));
            address.addProperty("driverUniqueId", str(driver, "driverUniqueId"));
            saved.add(applyAddress(address, element.getAsJsonObject()));
        }
        for (JsonObject address : saved) {
            putReplacingType(driverAddresses, "driverUniqueId", "driverAddressUniqueId", address);
        }
        return ok("Address saved successfully", pick(saved.get(0), "driverUniqueId"));
    }

    private JsonObject driverAddressEdit(JsonObject request) {
        if (id(request, "driverAddressUniqueId") == null) {
            return driverAddressSave(request);
        }
        JsonObject address = need(driverAddresses, "driverAddressUniqueId", request).deepCopy();
        checkOwner(address, "driverUniqueId", request);
        driverAddresses.put(str(address, "driverAddressUniqueId"), applyAddress(address, request));
        return ok("Address updated successfully", pick(address, "driverUniqueId", "driverAddressUniqueId"));
    }

    private JsonObject driverDocumentSave(JsonObject request) {
        JsonObject driver = need(drivers, "driverUniqueId", request);
        return saveDocument(driverDocuments, "driverUniqueId", str(driver, "driverUniqueId"), "driverDocumentUniqueId",
                request);
    }

    private JsonObject vendorDrivers(JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonObject driver : owned(drivers, "clientUniqueId", id(request, "clientUniqueId"))) {
            list.add(driverListItem(driver));
        }
        return ok("Drivers", list);
    }

    private JsonObject driverListItem(JsonObject driver) {
        JsonObject item = pick(driver, "driverUniqueId", "clientUniqueId", "firstName", "lastName", "mobile", "gender",
                "age", "licenseClass", "drivingLicenseTypeId");
        item.addProperty("cabNumber", assignedCabNumber(driver));
        encrypt(crmKey, item, "firstName", "lastName", "mobile");
        return item;
    }

    private String assignedCabNumber(JsonObject driver) {
        JsonObject cab = cabs.get(str(driver, "cabRegistrationUniqueId"));
        return cab == null ? null : str(cab, "cabNumber");
    }

    private JsonObject assignCab(JsonObject request) {
        JsonObject cab = need(cabs, "cabRegistrationUniqueId", request);
        JsonElement ids = request.get("drivers");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new Refusal("400", "No drivers given");
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject driver = drivers.get(id.isJsonNull() ? null : id.getAsString());
            if (driver == null || !str(driver, "clientUniqueId").equals(str(cab, "clientUniqueId"))) {
                throw new Refusal("404", "Unknown driverUniqueId for this vendor: " + id);
            }
            chosen.add(driver);
        }
        JsonArray list = new JsonArray();
        for (JsonObject driver : chosen) {
            driver.addProperty("cabRegistrationUniqueId", str(cab, "cabRegistrationUniqueId"));
            list.add(driverListItem(driver));
        }
        return ok(chosen.size() + " driver(s) assigned to cab " + str(cab, "cabNumber"), list);
    }

    // ---------------------------------------------------------------- cab owners, cabs

    private JsonObject ownerRegistration(JsonObject request) {
        JsonObject vendor = need(vendors, "clientUniqueId", request);
        JsonObject owner = new JsonObject();
        owner.addProperty("cabOwnerUniqueId", newId("OWN"));
        owner.addProperty("clientUniqueId", str(vendor, "clientUniqueId"));
        applyOwner(owner, request);
        owners.put(str(owner, "cabOwnerUniqueId"), owner);
        return ok("Cab owner registered successfully", ownerIds(owner));
    }

    private JsonObject ownerEdit(JsonObject request) {
        JsonObject owner = need(owners, "cabOwnerUniqueId", request).deepCopy();
        applyOwner(owner, request);
        owners.put(str(owner, "cabOwnerUniqueId"), owner);
        return ok("Cab owner updated successfully", ownerIds(owner));
    }

    private void applyOwner(JsonObject owner, JsonObject request) {
        copy(request, owner, "cabOwnerName", "gender", "dob");
        copyDecrypted(cabKey, request, owner, "contactNumber", "contactEmail", "aadhaarNumber", "panNumber");
        storeImage(owner, request, "cabOwnerUniqueId");
    }

    private JsonObject ownerIds(JsonObject owner) {
        JsonObject data = pick(owner, "cabOwnerUniqueId");
        JsonObject cab = latestCab(str(owner, "cabOwnerUniqueId"));
        data.addProperty("cabRegistrationUniqueId", cab == null ? null : str(cab, "cabRegistrationUniqueId"));
        return data;
    }

    private JsonObject ownerDetail(JsonObject request) {
        JsonObject owner = need(owners, "cabOwnerUniqueId", request);
        JsonObject data = pick(owner, "cabOwnerUniqueId", "clientUniqueId", "cabOwnerName", "contactNumber",
                "contactEmail", "gender", "dob", "aadhaarNumber", "panNumber", "image");
        addAll(data, ownerIds(owner));
        encrypt(cabKey, data, "contactNumber", "contactEmail", "aadhaarNumber", "panNumber");
        return ok("Cab owner", data);
    }

    private JsonObject cabRegistration(JsonObject request) {
        JsonObject owner = need(owners, "cabOwnerUniqueId", request);
        JsonObject cab = new JsonObject();
        cab.addProperty("cabRegistrationUniqueId", newId("CAB"));
        cab.addProperty("cabOwnerUniqueId", str(owner, "cabOwnerUniqueId"));
        cab.addProperty("clientUniqueId", str(owner, "clientUniqueId"));
        applyCab(cab, request);
        cabs.put(str(cab, "cabRegistrationUniqueId"), cab);
        return ok("Cab registered successfully", pick(cab, "cabOwnerUniqueId", "cabRegistrationUniqueId"));
    }

    private JsonObject cabEdit(JsonObject request) {
        JsonObject cab = need(cabs, "cabRegistrationUniqueId", request).deepCopy();
        applyCab(cab, request);
        cabs.put(str(cab, "cabRegistrationUniqueId"), cab);
        return ok("Cab updated successfully", pick(cab, "cabOwnerUniqueId", "cabRegistrationUniqueId"));
    }

    private void applyCab(JsonObject cab, JsonObject request) {
        copy(request, cab, CAB_TEXT);
        copyInteger(request, cab, "totalSeat");
        Double km = number(request, "kmConsumed");
        if (km != null) {
            cab.addProperty("kmConsumed", km);
        }
        copyDecrypted(cabKey, request, cab, "rcNumber");
        cab.addProperty("cabTypeName", masterName("cabTypes", "cabTypeUniqueId", str(cab, "cabTypeUniqueId"), "cabTypeName"));
        cab.addProperty("vehicleType", masterName("vehicleTypes", "vehicleTypeUniqueId", str(cab, "vehicleTypeUniqueId"),
                "vehicleType"));
    }

    private JsonObject latestCab(String ownerId) {
        List<JsonObject> list = owned(cabs, "cabOwnerUniqueId", ownerId);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The cab named by cabRegistrationUniqueId, else the owner's latest cab; "null" counts as absent. */
    private JsonObject findCab(JsonObject request) {
        String cabId = id(request, "cabRegistrationUniqueId");
        String ownerId = id(request, "cabOwnerUniqueId");
        if (cabId == null) {
            return ownerId == null ? null : latestCab(ownerId);
        }
        JsonObject cab = cabs.get(cabId);
        return cab == null || (ownerId != null && !ownerId.equals(str(cab, "cabOwnerUniqueId"))) ? null : cab;
    }

    private JsonObject cabReply(JsonObject cab) {
        JsonObject item = pick(cab, CAB_REPLY);
        item.addProperty("cabOwnerName", str(owners.get(str(cab, "cabOwnerUniqueId")), "cabOwnerName"));
        return item;
    }

    private JsonObject cabRegistrationDetail(JsonObject request) {
        JsonObject cab = findCab(request);
        return ok(cab == null ? "Cab not found" : "Cab", cab == null ? null : cabReply(cab));
    }

    private JsonObject cabDetail(JsonObject request) {
        JsonObject cab = findCab(request);
        String ownerId = id(request, "cabOwnerUniqueId");
        if (ownerId == null && cab != null) {
            ownerId = str(cab, "cabOwnerUniqueId");
        }
        JsonObject owner = owners.get(ownerId);
        if (owner == null) {
            throw new Refusal("404", "Unknown cabOwnerUniqueId: " + ownerId);
        }
        JsonArray addresses = new JsonArray();
        for (JsonObject address : currentFirst(owned(cabAddresses, "cabOwnerUniqueId", ownerId))) {
            JsonObject item = pick(address, "cabOwnerAddressUniqueId", "cabOwnerUniqueId");
            addAll(item, pick(address, ADDRESS_REPLY));
            encrypt(cabKey, item, ADDRESS_SECRET);
            addresses.add(item);
        }
        JsonArray documents = new JsonArray();
        for (JsonObject document : owned(cabDocuments, "cabOwnerUniqueId", ownerId)) {
            documents.add(pick(document, "cabDocumentUniqueId", "cabOwnerUniqueId", "documentTypeId", "documentSide",
                    "documentName"));
        }
        JsonArray bankList = new JsonArray();
        for (JsonObject bank : owned(banks, "cabOwnerUniqueId", ownerId)) {
            JsonObject item = pick(bank, "cabOwnerBankUniqueId", "cabOwnerUniqueId", "type", "bankName", "accHolderName",
                    "accNumber", "ifsccode", "branchAddress", "pincode", "image");
            encrypt(cabKey, item, BANK_SECRET);
            bankList.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("cab", cab == null ? JsonNull.INSTANCE : cabReply(cab));
        data.add("profile", pick(owner, "cabOwnerUniqueId", "cabOwnerName", "clientUniqueId"));
        data.add("addresses", addresses);
        data.add("documents", documents);
        data.add("banks", bankList);
        return ok("Cab details", data);
    }

    private JsonObject vendorCabs(JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonObject cab : owned(cabs, "clientUniqueId", id(request, "clientUniqueId"))) {
            list.add(cabReply(cab));
        }
        return ok("Cabs", list);
    }

    private JsonObject cabAddressSave(JsonObject request) {
        JsonObject owner = need(owners, "cabOwnerUniqueId", request);
        JsonObject address = new JsonObject();
        address.addProperty("cabOwnerAddressUniqueId", newId("CAD"));
        address.addProperty("cabOwnerUniqueId", str(owner, "cabOwnerUniqueId"));
        putReplacingType(cabAddresses, "cabOwnerUniqueId", "cabOwnerAddressUniqueId", applyAddress(address, request));
        return ok("Address saved successfully", pick(address, "cabOwnerUniqueId", "cabOwnerAddressUniqueId"));
    }

    private JsonObject cabAddressEdit(JsonObject request) {
        JsonObject address = need(cabAddresses, "cabOwnerAddressUniqueId", request).deepCopy();
        checkOwner(address, "cabOwnerUniqueId", request);
        cabAddresses.put(str(address, "cabOwnerAddressUniqueId"), applyAddress(address, request));
        return ok("Address updated successfully", pick(address, "cabOwnerUniqueId", "cabOwnerAddressUniqueId"));
    }

    private JsonObject bankSave(JsonObject request) {
        JsonObject owner = need(owners, "cabOwnerUniqueId", request);
        JsonObject bank = new JsonObject();
        bank.addProperty("cabOwnerBankUniqueId", newId("BNK"));
        bank.addProperty("cabOwnerUniqueId", str(owner, "cabOwnerUniqueId"));
        applyBank(bank, request);
        banks.put(str(bank, "cabOwnerBankUniqueId"), bank);
        return ok("Bank details saved successfully", pick(bank, "cabOwnerUniqueId", "cabOwnerBankUniqueId"));
    }

    private JsonObject bankEdit(JsonObject request) {
        JsonObject bank = need(banks, "cabOwnerBankUniqueId", request).deepCopy();
        checkOwner(bank, "cabOwnerUniqueId", request);
        applyBank(bank, request);
        banks.put(str(bank, "cabOwnerBankUniqueId"), bank);
        return ok("Bank details updated successfully", pick(bank, "cabOwnerUniqueId", "cabOwnerBankUniqueId"));
    }

    private void applyBank(JsonObject bank, JsonObject request) {
        copy(request, bank, "type");
        if (str(bank, "type") == null) {
            throw new Refusal("400", "type is required");
        }
        copyDecrypted(cabKey, request, bank, BANK_SECRET);
        storeImage(bank, request, "cabOwnerBankUniqueId");
    }

    private JsonObject cabDocumentSave(JsonObject request) {
        JsonObject owner = need(owners, "cabOwnerUniqueId", request);
        return saveDocument(cabDocuments, "cabOwnerUniqueId", str(owner, "cabOwnerUniqueId"), "cabDocumentUniqueId",
                request);
    }

    // ---------------------------------------------------------------- addresses, documents, files

    private JsonObject applyAddress(JsonObject address, JsonObject request) {
        copy(request, address, "type");
        if (str(address, "type") == null) {
            throw new Refusal("400", "type is required");
        }
        copyDecrypted(cabKey, request, address, ADDRESS_SECRET);
        copyInteger(request, address, "countryId", "zoneId", "cityId");
        JsonObject zone = zone(integer(address, "zoneId"));
        address.addProperty("zoneName", zone == null ? null : str(zone, "zoneName"));
        address.addProperty("cityName", cityName(integer(address, "cityId")));
        return address;
    }

    /** Stores the address, dropping the owner's other address of the same type. */
    private static void putReplacingType(Map<String, JsonObject> map, String ownerKey, String idKey, JsonObject address) {
        map.values().removeIf(old -> str(old, ownerKey).equals(str(address, ownerKey))
                && str(old, "type").equalsIgnoreCase(str(address, "type")));
        map.put(str(address, idKey), address);
    }

    private static void checkOwner(JsonObject record, String ownerKey, JsonObject request) {
        String ownerId = id(request, ownerKey);
        if (ownerId != null && !ownerId.equals(str(record, ownerKey))) {
            throw new Refusal("400", "The record does not belong to " + ownerKey + " " + ownerId);
        }
    }

    /** One document per owner, documentTypeId and documentSide: a new upload replaces the old one. */
    private JsonObject saveDocument(Map<String, JsonObject> documents, String ownerKey, String ownerId, String idKey,
                                    JsonObject request) {
        JsonElement part = request.get("document");
        if (part == null || !part.isJsonObject()) {
            throw new Refusal("400", "document is required");
        }
        JsonObject upload = part.getAsJsonObject();
        Integer type = integer(upload, "documentTypeId");
        Integer side = integer(upload, "documentSide");
        if (type == null) {
            throw new Refusal("400", "documentTypeId is required");
        }
        String name = writeFile(ownerId + "-" + type + "-" + side, str(upload, "fileData"));
        Iterator<JsonObject> old = documents.values().iterator();
        while (old.hasNext()) {
            JsonObject document = old.next();
            if (str(document, ownerKey).equals(ownerId) && type.equals(integer(document, "documentTypeId"))
                    && Objects.equals(side, integer(document, "documentSide"))) {
                deleteFile(str(document, "documentName"));
                old.remove();
            }
        }
        JsonObject document = new JsonObject();
        document.addProperty(idKey, newId("DOC"));
        document.addProperty(ownerKey, ownerId);
        document.addProperty("documentTypeId", type);
        document.addProperty("documentSide", side);
        document.addProperty("documentName", name);
        document.addProperty("fileName", str(upload, "fileName"));
        documents.put(str(document, idKey), document);
        return ok("Document uploaded successfully",
                pick(document, idKey, ownerKey, "documentTypeId", "documentSide", "documentName"));
    }

    /** A "file" {fileName, fileData} with data replaces the record's image; empty data leaves it. */
    private void storeImage(JsonObject record, JsonObject request, String idKey) {
        JsonElement file = request.get("file");
        if (file == null || !file.isJsonObject() || given(file.getAsJsonObject(), "fileData") == null) {
            return;
        }
        String name = writeFile(str(record, idKey) + "-image", str(file.getAsJsonObject(), "fileData"));
        deleteFile(str(record, "image"));
        record.addProperty("image", name);
    }

    private String writeFile(String prefix, String base64) {
        byte[] bytes;
        try {
            bytes = base64 == null ? new byte[0] : Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new Refusal("400", "fileData is not valid Base64");
        }
        if (bytes.length == 0) {
            throw new Refusal("400", "fileData is empty");
        }
        boolean png = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        boolean jpg = bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
        String name = (prefix + "-" + newId("F")).replaceAll("[^A-Za-z0-9-]", "_") + (png ? ".png" : jpg ? ".jpg" : ".bin");
        try {
            Files.write(documentDir.resolve(name), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        storedFiles.add(name);
        return name;
    }

    private void deleteFile(String name) {
        if (name != null && storedFiles.remove(name)) {
            documentDir.resolve(name).toFile().delete();
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    private String newId(String prefix) {
        return prefix + "-" + (++lastId);
    }

    private static JsonObject envelope(String code, String status, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    private static JsonObject ok(String message, JsonElement data) {
        return envelope("200", "success", message, data);
    }

    /** The record whose id the request names under idKey; refuses an absent or unknown id. */
    private static JsonObject need(Map<String, JsonObject> map, String idKey, JsonObject request) {
        String id = id(request, idKey);
        if (id == null) {
            throw new Refusal("400", idKey + " is required");
        }
        JsonObject record = map.get(id);
        if (record == null) {
            throw new Refusal("404", "Unknown " + idKey + ": " + id);
        }
        return record;
    }

    private static List<JsonObject> owned(Map<String, JsonObject> map, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : map.values()) {
            if (value != null && value.equals(str(record, key))) {
                list.add(record);
            }
        }
        return list;
    }

    private static List<JsonObject> currentFirst(List<JsonObject> addresses) {
        addresses.sort(Comparator.comparing(a -> !"CURRENT".equalsIgnoreCase(str(a, "type"))));
        return addresses;
    }

    private static String str(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** A value that is present and not blank, else null. */
    private static String given(JsonObject object, String key) {
        String value = str(object, key);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** An id; "null" (what the app makes of a null id) counts as absent. */
    private static String id(JsonObject object, String key) {
        String value = given(object, key);
        return "null".equals(value) ? null : value;
    }

    private static Double number(JsonObject object, String key) {
        String value = given(object, key);
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            throw new Refusal("400", key + " must be a number");
        }
    }

    private static Integer integer(JsonObject object, String key) {
        Double value = number(object, key);
        return value == null ? null : value.intValue();
    }

    private String decrypt(AesCrypto key, JsonObject request, String field) {
        String value = str(request, field);
        if (value == null || value.isEmpty()) {
            return value;
        }
        try {
            return key.decrypt(value);
        } catch (IllegalArgumentException e) {
            throw new Refusal("400", field + " is not encrypted with the current key");
        }
    }

    /** Copies the fields the request gives (absent or empty ones leave the stored value). */
    private static void copy(JsonObject request, JsonObject record, String... keys) {
        for (String key : keys) {
            String value = str(request, key);
            if (value != null && !value.isEmpty()) {
                record.addProperty(key, value);
            }
        }
    }

    private void copyDecrypted(AesCrypto key, JsonObject request, JsonObject record, String... keys) {
        for (String field : keys) {
            String value = decrypt(key, request, field);
            if (value != null && !value.isEmpty()) {
                record.addProperty(field, value);
            }
        }
    }

    private static void copyInteger(JsonObject request, JsonObject record, String... keys) {
        for (String key : keys) {
            Integer value = integer(request, key);
            if (value != null) {
                record.addProperty(key, value);
            }
        }
    }

    private static JsonObject pick(JsonObject record, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            JsonElement value = record.get(key);
            out.add(key, value == null ? JsonNull.INSTANCE : value);
        }
        return out;
    }

    private static void addAll(JsonObject target, JsonObject source) {
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            target.add(entry.getKey(), entry.getValue());
        }
    }

    private static void encrypt(AesCrypto key, JsonObject reply, String... keys) {
        for (String field : keys) {
            reply.addProperty(field, key.encrypt(str(reply, field)));
        }
    }
}
