// Stand-in for the state revenue service, which can't be had here: answers the app's HTTPS calls
// (registration, confirmation, look-ups, TCC, receipts, lists, tax) on 127.0.0.1:443 with the
// self-signed certificate in stubs/revenue.p12 (password changeit; the test JVM trusts it), and the
// RPC calls of remote.RemoteConnection on 127.0.0.1:RPC_PORT, from the data files in stubs/data
// (system property revenue.data overrides). Registrations are kept in memory for the JVM's life.
package revenueservice;

import com.google.gson.*;
import com.prilevan.ogunmobile.app.remote.model.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

public final class RevenueService {
    public static final int RPC_PORT = 8091;
    private static final String RUNNING = "revenueservice.running";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final BigDecimal[] BANDS = nums("300000", "300000", "500000", "500000", "1600000");
    private static final BigDecimal[] RATES = nums("0.07", "0.11", "0.15", "0.19", "0.21", "0.24");
    private static final List<JsonObject> PAYERS = new ArrayList<>();
    private static final List<JsonObject> AGENTS = new ArrayList<>();

    private static boolean started;
    private static int tinSeq = 1000;
    private static Path dir;
    private static JsonObject lookups, revenues;
    private static JsonArray tccs, agencies, banks, organisations, deductions;
    private static ReceiptResponse[] receipts;

    private RevenueService() {
    }

    /** Starts both services once per JVM (daemon threads); later calls do nothing. */
    public static synchronized void start() {
        if (started || Boolean.getBoolean(RUNNING)) { // the property covers other class loaders
            return;
        }
        try {
            load();
            ServerSocket rpc = new ServerSocket(RPC_PORT, 50, InetAddress.getByName("127.0.0.1"));
            HttpsServer http;
            try {
                http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                http.setHttpsConfigurator(new HttpsConfigurator(tls()));
            } catch (Exception e) {
                rpc.close();
                throw e;
            }
            http.createContext("/", RevenueService::handle);
            http.setExecutor(Executors.newCachedThreadPool(RevenueService::daemon));
            Thread starter = daemon(http::start); // the dispatcher thread inherits daemon status
            starter.start();
            starter.join();
            daemon(() -> accept(rpc)).start();
            started = true;
            System.setProperty(RUNNING, "true");
        } catch (Exception e) {
            throw new IllegalStateException("The revenue service stand-in could not start", e);
        }
    }

    private static SSLContext tls() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs/revenue.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        // Conscrypt, as on the app's side: once Robolectric puts it first, the JDK's own TLS can't start
        SSLContext tls = SSLContext.getInstance("TLS", new org.conscrypt.OpenSSLProvider());
        tls.init(keys.getKeyManagers(), null, null);
        return tls;
    }

    private static void load() throws IOException {
        dir = Paths.get(System.getProperty("revenue.data", "stubs/data")).toAbsolutePath();
        PAYERS.clear();
        AGENTS.clear();
        lookups = read("lookups.json").getAsJsonObject();
        revenues = read("revenues.json").getAsJsonObject();
        tccs = read("tccs.json").getAsJsonArray();
        agencies = read("agencies.json").getAsJsonArray();
        banks = read("banks.json").getAsJsonArray();
        organisations = read("organisations.json").getAsJsonArray();
        deductions = read("deductions.json").getAsJsonArray();
        receipts = GSON.fromJson(read("receipts.json"), ReceiptResponse[].class);
        for (ReceiptResponse r : receipts) {
            r.Status = true;
            r.ResponseMsg = "Success";
        }
        for (JsonElement t : tccs) { // Picture names a PNG file in the data folder, or is empty
            String picture = str(t.getAsJsonObject(), "Picture");
            t.getAsJsonObject().addProperty("Picture", picture.isEmpty() ? ""
                    : Base64.getEncoder().encodeToString(Files.readAllBytes(dir.resolve(picture))));
        }
        read("payers.json").getAsJsonArray().forEach(p -> PAYERS.add(p.getAsJsonObject()));
        read("agents.json").getAsJsonArray().forEach(a -> AGENTS.add(a.getAsJsonObject()));
    }

    private static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8));
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "revenue-service");
        t.setDaemon(true);
        return t;
    }

    // HTTP

    private static void handle(HttpExchange ex) throws IOException {
        String reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = route(ex.getRequestURI().getPath(), body);
        } catch (RuntimeException e) {
            reply = GSON.toJson(status(false, "Bad request: " + e));
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Routes by path only; the host names all lead here. */
    private static String route(String path, String body) {
        String p = path;
        for (String root : new String[] {"/taxsmartservice/", "/mobileservice/tran/", "/TaxServer2/"}) {
            if (p.startsWith(root)) {
                p = p.substring(root.length());
                break;
            }
        }
        p = p.startsWith("/") ? p.substring(1) : p;
        String[] s = (p + "/////").split("/", -1);
        boolean payer = s[0].equals("payer");
        switch (s[0]) {
            case "payer":
            case "agent":
                if (s[1].equals("confirm")) {
                    return GSON.toJson(confirm(payer, s[2]));
                } else if (s[1].equals("lookup")) {
                    return GSON.toJson(payer
                            ? pick("PayerType", "Title", "RevenueOffice", "State", "BusinessType", "Country")
                            : pick("State", "BusinessClass"));
                } else if (s[1].equals("register")) {
                    return register(payer, body);
                }
                break;
            case "state":
                if (s[1].equals("lga")) {
                    JsonObject lga = new JsonObject();
                    lga.add("LGA", listIn("LGA", s[2]));
                    return ok(lga);
                }
                break;
            case "business":
                return ok(listIn("Business", s[1]));
            case "Tcc":
                return GSON.toJson(tccHttp(s[1]));
            case "Receipt":
                return GSON.toJson(receiptHttp(s[1]));
            case "bank":
                JsonArray rows = new JsonArray();
                for (JsonElement b : banks) {
                    JsonObject row = b.getAsJsonObject().deepCopy();
                    row.remove("BankCode");
                    rows.add(row);
                }
                return ok(rows);
            case "agency":
                return ok(agencies);
            case "revenue":
                return ok(revenuesOf(s[1]));
            case "Org":
                return ok(search(p.substring(Math.min(4, p.length()))));
            case "Tax":
                Integer.parseInt(s[1]); // the year; the rule is the same for every year
                BigDecimal less = s[3].isEmpty() ? BigDecimal.ZERO : new BigDecimal(s[3]);
                return GSON.toJson(tax(new BigDecimal(s[2]), less));
            default:
                break;
        }
        return GSON.toJson(status(false, "Unknown call " + path));
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", ok);
        if (message != null) {
            o.addProperty("StatusMessage", message);
        }
        return o;
    }

    private static String ok(JsonElement response) {
        JsonObject o = status(true, null);
        o.add("Response", response);
        return GSON.toJson(o);
    }

    private static JsonObject pick(String... lists) {
        JsonObject o = new JsonObject();
        for (String name : lists) {
            o.add(name, lookups.get(name));
        }
        return o;
    }

    private static JsonArray listIn(String group, String key) {
        JsonElement list = lookups.getAsJsonObject(group).get(key);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    private static String nameOf(String list, JsonElement value, String otherwise) {
        if (value != null && !value.isJsonNull()) {
            for (JsonElement e : lookups.getAsJsonArray(list)) {
                if (str(e.getAsJsonObject(), "Value").equals(value.getAsString())) {
                    return str(e.getAsJsonObject(), "Name");
                }
            }
        }
        return otherwise;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static JsonObject child(JsonObject o, String key) {
        if (!(o.get(key) instanceof JsonObject)) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static void fill(JsonObject o, String... keys) {
        for (String key : keys) {
            o.addProperty(key, str(o, key));
        }
    }

    // registration

    private static synchronized JsonObject find(boolean payer, String key) {
        for (JsonObject o : payer ? PAYERS : AGENTS) {
            if (str(o, payer ? "PhoneNo" : "RegistrationNo").equalsIgnoreCase(key.trim())) {
                return o;
            }
        }
        return null;
    }

    private static synchronized JsonObject confirm(boolean payer, String key) {
        JsonObject stored = find(payer, key);
        JsonObject reply = status(stored != null, null);
        JsonArray response = new JsonArray();
        if (stored != null) {
            JsonObject v = stored.deepCopy();
            fill(child(v, "Address"), "AddressLine1");
            if (payer) {
                fill(v, "PayerUtin", "LastName", "FirstName", "Othernames", "PhoneNo", "Email");
                JsonObject t = child(v, "Title");
                t.addProperty("TitleName", nameOf("Title", t.get("TitleId"), str(t, "TitleName")));
                JsonObject g = child(v, "Gender");
                g.addProperty("GenderType", nameOf("Gender", g.get("GenderId"), ""));
                JsonObject m = child(v, "MaritalStatus");
                m.addProperty("MaritalStatusType", nameOf("MaritalStatus", m.get("MaritalStatusId"), ""));
            } else {
                fill(v, "TaxAgentUtin", "TaxAgentName", "RegistrationNo", "PhoneNo", "Email", "RegistrationDate");
            }
            response.add(v);
        }
        reply.add("Response", response);
        return reply;
    }

    private static synchronized String register(boolean payer, String body) {
        JsonObject o;
        try {
            o = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return registration(false, null, "The body is not a JSON object");
        }
        for (String key : payer ? new String[] {"LastName", "FirstName", "PhoneNo"}
                : new String[] {"TaxAgentName", "RegistrationNo"}) {
            if (str(o, key).isEmpty()) {
                return registration(false, null, key + " is required");
            }
        }
        String key = str(o, payer ? "PhoneNo" : "RegistrationNo");
        if (find(payer, key) != null) {
            return registration(false, null, key + " is already registered");
        }
        String tin = (payer ? "1" : "2") + String.format("%09d", ++tinSeq);
        o.addProperty(payer ? "PayerUtin" : "TaxAgentUtin", tin);
        if (!payer && str(o, "RegistrationDate").isEmpty()) {
            o.addProperty("RegistrationDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        }
        (payer ? PAYERS : AGENTS).add(o);
        return registration(true, tin, null);
    }

    /** Success is byte for byte {"Status":true,"StatusMessage":"Transaction Successful","Response":"TIN","Errors":null}. */
    private static String registration(boolean ok, String tin, String error) {
        JsonObject o = status(ok, ok ? "Transaction Successful" : "Transaction Failed");
        o.addProperty("Response", tin);
        JsonArray errors = new JsonArray();
        errors.add(error);
        o.add("Errors", ok ? JsonNull.INSTANCE : errors);
        return GSON.toJson(o);
    }

    // TCC, receipts, lists

    private static JsonObject tcc(String no) {
        for (JsonElement t : tccs) {
            if (str(t.getAsJsonObject(), "TCCNo").equalsIgnoreCase(no == null ? "" : no.trim())) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject tccHttp(String no) {
        JsonObject t = tcc(no);
        JsonObject reply = status(t != null, null);
        if (t != null) {
            JsonObject v = t.deepCopy();
            v.remove("RegDate");
            reply.add("Response", v);
        }
        return reply;
    }

    private static ReceiptResponse receipt(String no) {
        for (ReceiptResponse r : receipts) {
            if (r.ReceiptNo.equalsIgnoreCase(no == null ? "" : no.trim())) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject receiptHttp(String no) {
        ReceiptResponse r = receipt(no);
        JsonObject reply = status(r != null, null);
        if (r != null) {
            JsonObject v = new JsonObject();
            v.addProperty("payment_ref_number", r.PaymentRefNumber);
            v.addProperty("payment_date", r.PaymentDate);
            v.addProperty("payment_amount", r.Amount);
            v.addProperty("payer_address", r.PayerAddress);
            v.addProperty("payment_revenue", r.RevenueName);
            v.addProperty("payment_agency", r.AgencyName);
            v.addProperty("payment_bank_branch", r.BankBranch);
            v.addProperty("payment_method", r.PaymentMethod);
            v.addProperty("date_created", r.DateCreated);
            v.addProperty("tax_office", r.Station);
            reply.add("Response", v);
        }
        return reply;
    }

    private static JsonArray revenuesOf(String agencyCode) {
        JsonElement list = revenues.get(agencyCode == null ? "" : agencyCode.trim());
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    /** Organisations whose name contains the text, ignoring case. */
    private static JsonArray search(String text) {
        String needle = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        JsonArray hits = new JsonArray();
        for (JsonElement o : organisations) {
            if (str(o.getAsJsonObject(), "OrganisationName").toLowerCase(Locale.ROOT).contains(needle)) {
                hits.add(o);
            }
        }
        return hits;
    }

    // the tax rule

    /**
     * Personal Income Tax Act (as amended 2011), the same for every year: CRA = max(200,000, 1% of
     * gross) + 20% of gross; Reliefs = CRA + deductions; the taxable rest is taxed by BANDS/RATES;
     * the tax is at least 1% of gross.
     */
    public static TaxReturns tax(BigDecimal gross, BigDecimal deductions) {
        BigDecimal onePercent = gross.multiply(new BigDecimal("0.01"));
        BigDecimal reliefs = onePercent.max(new BigDecimal("200000"))
                .add(gross.multiply(new BigDecimal("0.2"))).add(deductions);
        BigDecimal left = gross.subtract(reliefs).max(BigDecimal.ZERO);
        BigDecimal tax = BigDecimal.ZERO;
        for (int i = 0; i < RATES.length && left.signum() > 0; i++) {
            BigDecimal part = i < BANDS.length ? left.min(BANDS[i]) : left;
            tax = tax.add(part.multiply(RATES[i]));
            left = left.subtract(part);
        }
        TaxReturns r = new TaxReturns();
        r.Tax = tax.max(onePercent).setScale(2, RoundingMode.HALF_UP).doubleValue();
        r.Reliefs = reliefs.setScale(2, RoundingMode.HALF_UP).doubleValue();
        return r;
    }

    private static BigDecimal[] nums(String... values) {
        BigDecimal[] n = new BigDecimal[values.length];
        for (int i = 0; i < values.length; i++) {
            n[i] = new BigDecimal(values[i]);
        }
        return n;
    }

    // RPC: one JSON line per call

    private static void accept(ServerSocket server) {
        while (true) {
            try {
                Socket s = server.accept();
                daemon(() -> serve(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)) {
            for (String line; (line = in.readLine()) != null; ) {
                Object result;
                try {
                    result = call(JsonParser.parseString(line).getAsJsonObject());
                } catch (RuntimeException e) {
                    System.err.println("revenue service RPC: " + e);
                    result = null; // the client turns "null" into an exception
                }
                out.write(GSON.toJson(result) + "\n");
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static Object call(JsonObject request) {
        JsonArray a = request.has("args") ? request.getAsJsonArray("args") : new JsonArray();
        switch (request.get("method").getAsString()) {
            case "GetTccInformation":
                return tccRpc(GSON.fromJson(a.get(0), TccRequest.class).TccNo);
            case "GetReceiptInformation":
                ReceiptResponse r = receipt(GSON.fromJson(a.get(0), ReceiptRequest.class).ReceiptNo);
                if (r == null) {
                    r = new ReceiptResponse();
                    r.ResponseMsg = "No receipt found";
                }
                return r;
            case "CalculateTax":
                return tax(a.get(1).getAsBigDecimal(), a.get(2).getAsBigDecimal());
            case "GetDeductionTypeList":
                return generic(deductions);
            case "GetAgencyList":
                return generic(agencies);
            case "GetRevenueList":
                return generic(revenuesOf(a.get(0).getAsString()));
            case "GetRevenueBanksList":
                List<RevenueCollectBanks> list = new ArrayList<>();
                for (JsonElement e : banks) {
                    RevenueCollectBanks b = new RevenueCollectBanks();
                    b.BankName = str(e.getAsJsonObject(), "Bank_Name");
                    b.AccountNo = str(e.getAsJsonObject(), "Account_No");
                    b.BankCode = str(e.getAsJsonObject(), "BankCode");
                    list.add(b);
                }
                return generic(GSON.toJsonTree(list));
            case "SearchOrganisation":
                OrganisationResponse o = new OrganisationResponse();
                o.Status = true;
                o.ResponseMsg = "Success";
                o.ObjectList = GSON.toJson(search(a.get(0).isJsonNull() ? "" : a.get(0).getAsString()));
                return o;
            default:
                return null;
        }
    }

    private static GenericJsonResponse generic(JsonElement list) {
        GenericJsonResponse g = new GenericJsonResponse();
        g.Status = true;
        g.ResponseMsg = "Success";
        g.SerializedObject = GSON.toJson(list);
        return g;
    }

    private static TccResponse tccRpc(String no) {
        JsonObject t = tcc(no);
        TccResponse r = new TccResponse();
        if (t == null) {
            r.ResponseMsg = "No TCC found";
            return r;
        }
        r.Status = true;
        r.ResponseMsg = "Success";
        r.TccNo = str(t, "TCCNo");
        r.Utin = str(t, "UTIN");
        r.PayerName = str(t, "name");
        r.RegDate = str(t, "RegDate");
        r.ExpiryDate = str(t, "expdate");
        r.BusinessName = str(t, "organization");
        r.Address = str(t, "Address1");
        r.IncomeSource = str(t, "IncomeSource");
        r.TaxOffice = str(t, "TaxOffice");
        r.TaxInfo = str(t, "taxInfo");
        String picture = str(t, "Picture");
        r.Photo = picture.isEmpty() ? null : Base64.getDecoder().decode(picture);
        return r;
    }
}
