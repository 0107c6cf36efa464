// Stand-in for the booking server (Constants.API.SERVER), which can't be had here: a small working
// replacement that answers every path of the app's Api from the salons, masters and services of
// stubs/bookingserver/data.json, and keeps the users and bookings made while it runs in memory.
// Its sign-in part is a plain stand-in: register_by_phone makes a 4-digit code and prints it
// instead of sending an SMS. Its message texts are the app's own strings (src/main/res).
// Run: BookingServer [port]; the app is pointed at it with -Dsrez.server=http://127.0.0.1:<port>.
package bookingserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class BookingServer {

    private final JsonObject data;
    private final Map<String, String> strings = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> appointments = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer server;
    private int nextId = 1;

    public static void main(String[] args) throws Exception {
        BookingServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Booking server at " + server.getAddress());
    }

    /** Starts on 127.0.0.1 at the port, 0 for any free one. */
    public static BookingServer start(int port) throws Exception {
        return start(port, "stubs/bookingserver/data.json");
    }

    /** Starts with the salons, masters and services of another data file. */
    public static BookingServer start(int port, String dataFile) throws Exception {
        return new BookingServer(port, dataFile);
    }

    private BookingServer(int port, String dataFile) throws Exception {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataFile).toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/res/values/strings.xml")).getElementsByTagName("string");
        for (int i = 0; i < nodes.getLength(); i++) {
            strings.put(((Element) nodes.item(i)).getAttribute("name"), nodes.item(i).getTextContent());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A refused request: its HTTP status and message. */
    private static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Object answer = route(exchange);
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = "image/png";
            } else {
                body = new Gson().toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refused refused) {
            status = refused.status;
            body = error(refused.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        String text = new String(readAll(exchange), StandardCharsets.UTF_8);
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Matcher m;
        if (call.equals("GET /v1/salons/")) {
            return data.getAsJsonArray("salons");
        } else if ((m = match("GET /v1/salons/(\\d+)/masters", call)) != null) {
            return masters(salon(m.group(1)), query, base);
        } else if ((m = match("GET /v1/salons/(\\d+)/services", call)) != null) {
            return services(salon(m.group(1)), query);
        } else if ((m = match("GET /v1/getslots/(\\d+)", call)) != null) {
            return slots(salon(m.group(1)), query);
        } else if (call.equals("GET /v1/get_nearest")) {
            return nearest(query);
        } else if (call.equals("POST /v1/appointments")) {
            return book(json(text));
        } else if ((m = match("DELETE /v1/appointments/(\\d+)", call)) != null) {
            return cancel(user(exchange), Integer.parseInt(m.group(1)));
        } else if (call.equals("POST /v1/register_by_phone")) {
            return register(json(text));
        } else if (call.equals("POST /v1/activate_device_code")) {
            return activate(exchange.getRequestHeaders().getFirst("X-Device-ID"), json(text));
        } else if (call.equals("GET /v1/appointments_access")) {
            return history(user(exchange), base);
        } else if (call.equals("GET /v1/user_info")) {
            return userInfo(user(exchange), base);
        } else if (call.equals("POST /v1/edit_user")) {
            JsonObject user = user(exchange);
            JsonObject edit = json(text);
            for (String field : new String[]{"name", "email"}) {
                if (edit.has(field)) {
                    user.add(field, edit.get(field));
                }
            }
            return userInfo(user, base);
        } else if (call.equals("POST /v1/upload_user_photo")) {
            JsonObject user = user(exchange);
            String photo = "/photos/user_" + nextId++ + ".png";
            uploads.put(photo, java.util.Base64.getMimeDecoder().decode(params(text).get("photo")));
            user.addProperty("photo", photo);
            JsonObject answer = new JsonObject();
            answer.addProperty("photo", base + photo);
            return answer;
        } else if ((m = match("GET (/photos/[\\w.]+)", call)) != null) {
            if (uploads.containsKey(m.group(1))) {
                return uploads.get(m.group(1));
            }
            File file = new File("stubs/bookingserver" + m.group(1));
            if (file.isFile()) {
                return Files.readAllBytes(file.toPath());
            }
        }
        throw new Refused(404, "Не найдено");
    }

    private JsonObject salon(String id) {
        return byId("salons", id, "Салон не найден");
    }

    private JsonObject master(String id) {
        return byId("masters", id, "Мастер не найден");
    }

    /** The entry of the data's array with the id; refused with the message when there is none. */
    private JsonObject byId(String array, String id, String notFound) {
        for (JsonElement element : data.getAsJsonArray(array)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new Refused(404, notFound);
    }

    /**
     * The salon's masters who do all the given services (and only the one "maste" names); with
     * workingdays=N each gets its working dates of the N days from tomorrow.
     */
    private JsonArray masters(JsonObject salon, Map<String, String> query, String base) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("masters")) {
            JsonObject master = element.getAsJsonObject();
            if (master.get("salon").getAsInt() != salon.get("id").getAsInt()
                    || (query.containsKey("maste") && !master.get("id").getAsString().equals(query.get("maste")))
                    || !ids(master.getAsJsonArray("services")).containsAll(ids(query.get("services")))) {
                continue;
            }
            JsonObject copy = master.deepCopy();
            copy.addProperty("photo", base + master.get("photo").getAsString());
            if (query.containsKey("workingdays")) {
                JsonArray days = new JsonArray();
                Calendar day = Calendar.getInstance();
                for (int i = 0; i < Integer.parseInt(query.get("workingdays")); i++) {
                    day.add(Calendar.DATE, 1);
                    if (works(master, day)) {
                        days.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
                    }
                }
                copy.add("working_days", days);
            }
            answer.add(copy);
        }
        return answer;
    }

    private boolean works(JsonObject master, Calendar day) {
        int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return ids(master.getAsJsonArray("weekdays")).contains(String.valueOf(weekday));
    }

    /**
     * The salon's catalogue, narrowed to the services with the given ids and to those the master
     * does: as nested types when dont_show_ima is sent, else as a flat list of services.
     */
    private JsonArray services(JsonObject salon, Map<String, String> query) {
        List<String> wanted = ids(query.get("servicesids"));
        List<String> masters = query.containsKey("master") ? ids(master(query.get("master")).getAsJsonArray("services")) : null;
        JsonArray types = new JsonArray();
        JsonArray flat = new JsonArray();
        for (JsonElement type : data.getAsJsonObject("catalogues").getAsJsonArray(salon.get("catalogue").getAsString())) {
            JsonArray subtypes = new JsonArray();
            for (JsonElement subtype : type.getAsJsonObject().getAsJsonArray("subtypes")) {
                JsonArray services = new JsonArray();
                for (JsonElement service : subtype.getAsJsonObject().getAsJsonArray("services")) {
                    String id = service.getAsJsonObject().get("id").getAsString();
                    if ((wanted.isEmpty() || wanted.contains(id)) && (masters == null || masters.contains(id))) {
                        services.add(service);
                        flat.add(service);
                    }
                }
                if (services.size() > 0) {
                    JsonObject copy = subtype.getAsJsonObject().deepCopy();
                    copy.add("services", services);
                    subtypes.add(copy);
                }
            }
            if (subtypes.size() > 0) {
                JsonObject copy = type.getAsJsonObject().deepCopy();
                copy.add("subtypes", subtypes);
                types.add(copy);
            }
        }
        return query.containsKey("dont_show_ima") ? types : flat;
    }

    private JsonObject service(String id) {
        for (Map.Entry<String, JsonElement> catalogue : data.getAsJsonObject("catalogues").entrySet()) {
            for (JsonElement type : catalogue.getValue().getAsJsonArray()) {
                for (JsonElement subtype : type.getAsJsonObject().getAsJsonArray("subtypes")) {
                    for (JsonElement service : subtype.getAsJsonObject().getAsJsonArray("services")) {
                        if (service.getAsJsonObject().get("id").getAsString().equals(id)) {
                            return service.getAsJsonObject();
                        }
                    }
                }
            }
        }
        throw new Refused(404, "Услуга не найдена");
    }

    /** Minutes the master takes for the services: the master type's time, else the base one. */
    private int minutes(JsonObject master, List<String> serviceIds) {
        int minutes = 0;
        for (String id : serviceIds) {
            JsonObject service = service(id);
            int time = service.get("minutes").getAsInt();
            if (service.has("minutes_types")) {
                for (JsonElement type : service.getAsJsonArray("minutes_types")) {
                    if (type.getAsJsonObject().get("type_id").equals(master.get("type_id"))) {
                        time = type.getAsJsonObject().get("type_minutes").getAsInt();
                    }
                }
            }
            minutes += time;
        }
        return minutes;
    }

    /** The master's free start times on the date: steps of the working hours, less bookings. */
    private JsonArray slots(JsonObject salon, Map<String, String> query) {
        JsonObject master = master(query.get("master"));
        JsonArray answer = new JsonArray();
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(query.get("date")));
        } catch (Exception e) {
            throw new Refused(400, "Неверная дата");
        }
        if (!works(master, day)) {
            return answer;
        }
        JsonObject hours = data.getAsJsonObject("hours");
        int length = minutes(master, ids(query.get("services")));
        for (int start = minute(hours.get("open").getAsString()); start + length <= minute(hours.get("close").getAsString());
             start += hours.get("step").getAsInt()) {
            if (free(master, query.get("date"), start, length)) {
                answer.add(slot(start));
            }
        }
        return answer;
    }

    private boolean free(JsonObject master, String date, int start, int length) {
        for (JsonObject booking : appointments) {
            if (booking.get("master").equals(master.get("id")) && booking.get("date").getAsString().equals(date)) {
                int from = minute(booking.get("time").getAsString());
                int to = from + minutes(master, ids(booking.getAsJsonArray("services")));
                if (start < to && from < start + length) {
                    return false;
                }
            }
        }
        return true;
    }

    private static int minute(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }

    private static JsonObject slot(int minute) {
        JsonObject slot = new JsonObject();
        slot.addProperty("time", String.format("%02d:%02d", minute / 60, minute % 60));
        return slot;
    }

    /** The town nearest to lat/lon, the default town without them. */
    private JsonObject nearest(Map<String, String> query) {
        JsonObject town = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("towns")) {
            JsonObject candidate = element.getAsJsonObject();
            double distance = query.containsKey("lat") && query.containsKey("lon")
                    ? Math.pow(candidate.get("lat").getAsDouble() - Double.parseDouble(query.get("lat")), 2)
                    + Math.pow(candidate.get("lon").getAsDouble() - Double.parseDouble(query.get("lon")), 2)
                    : (candidate.get("town_name").equals(data.get("default_town")) ? 0 : 1);
            if (distance < best) {
                best = distance;
                town = candidate;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("town", town);
        return answer;
    }

    /** Stores a booking of a free time by a known user's phone. */
    private JsonObject book(JsonObject booking) {
        JsonObject master = master(booking.get("master").getAsString());
        List<String> services = ids(booking.getAsJsonArray("services"));
        if (find("phone", booking.get("phone")) == null || services.isEmpty()
                || !free(master, booking.get("date").getAsString(), minute(booking.get("time").getAsString()), minutes(master, services))) {
            throw new Refused(400, "Время недоступно");
        }
        booking.addProperty("id", nextId++);
        appointments.add(booking);
        return booking;
    }

    private JsonObject cancel(JsonObject user, int id) {
        for (JsonObject booking : appointments) {
            if (booking.get("id").getAsInt() == id && booking.get("phone").equals(user.get("phone"))) {
                appointments.remove(booking);
                JsonObject answer = new JsonObject();
                answer.addProperty("message", "Запись отменена");
                return answer;
            }
        }
        throw new Refused(404, "Запись не найдена");
    }

    /** The user's bookings, newest first, in the form of the app's appointments list. */
    private JsonArray history(JsonObject user, String base) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject booking : appointments) {
            if (booking.get("phone").equals(user.get("phone"))) {
                own.add(booking);
            }
        }
        own.sort((a, b) -> (b.get("date").getAsString() + b.get("time").getAsString())
                .compareTo(a.get("date").getAsString() + a.get("time").getAsString()));
        JsonArray answer = new JsonArray();
        for (JsonObject booking : own) {
            JsonObject item = new JsonObject();
            JsonObject salon = salon(booking.get("salon").getAsString());
            item.add("id", booking.get("id"));
            item.addProperty("date", booking.get("date").getAsString() + " " + booking.get("time").getAsString() + ":00");
            item.add("salon", salon.get("id"));
            JsonObject place = new JsonObject();
            place.add("name", salon.get("name"));
            place.add("address", salon.get("address"));
            item.add("place", place);
            JsonObject master = master(booking.get("master").getAsString()).deepCopy();
            master.addProperty("photo", base + master.get("photo").getAsString());
            item.add("master", master);
            JsonArray names = new JsonArray();
            for (String id : ids(booking.getAsJsonArray("services"))) {
                names.add(service(id).get("title"));
            }
            item.add("services_names", names);
            item.addProperty("service_id", String.join(",", ids(booking.getAsJsonArray("services"))));
            answer.add(item);
        }
        return answer;
    }

    /**
     * Sign-up (with a name) of a new phone, or sign-in of a known one: makes and prints a code.
     */
    private JsonObject register(JsonObject request) {
        String phone = request.get("phone").getAsString();
        JsonObject user = find("phone", request.get("phone"));
        boolean signUp = request.has("name");
        JsonObject message = new JsonObject();
        if (signUp == (user != null)) {
            message.addProperty("message", signUp ? "Номер уже зарегистрирован" : "Пользователь не найден");
            message.addProperty("type", signUp ? "registered" : "unknown_user");
        } else {
            if (signUp) {
                user = new JsonObject();
                user.addProperty("phone", phone);
                user.add("name", request.get("name"));
                user.add("email", request.get("email"));
                user.addProperty("photo", "/photos/user.png");
                users.add(user);
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            message.addProperty("message", strings.get("user_registered"));
            message.addProperty("type", strings.get("new_device"));
        }
        JsonObject answer = new JsonObject();
        answer.add("message", message);
        return answer;
    }

    /** The right code activates the device and gives its user key. */
    private JsonObject activate(String deviceId, JsonObject request) {
        String phone = request.get("phone").getAsString();
        if (!request.get("code").getAsString().equals(codes.get(phone))) {
            return error("Неверный код");
        }
        codes.remove(phone);
        JsonObject user = find("phone", request.get("phone"));
        user.addProperty("device_id", deviceId);
        user.addProperty("key", UUID.randomUUID().toString());
        JsonObject message = new JsonObject();
        message.addProperty("message", strings.get("device_activated"));
        message.add("X-USER-KEY", user.get("key"));
        JsonObject answer = new JsonObject();
        answer.add("message", message);
        return answer;
    }

    /** The user of the request's device id and key. */
    private JsonObject user(HttpExchange exchange) {
        String deviceId = exchange.getRequestHeaders().getFirst("X-Device-ID");
        String key = exchange.getRequestHeaders().getFirst("X-USER-KEY");
        for (JsonObject user : users) {
            if (user.has("key") && user.get("device_id").getAsString().equals(deviceId) && user.get("key").getAsString().equals(key)) {
                return user;
            }
        }
        throw new Refused(401, "Нет доступа");
    }

    private JsonObject userInfo(JsonObject user, String base) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"name", "email", "phone"}) {
            info.add(field, user.get(field));
        }
        info.addProperty("photo", base + user.get("photo").getAsString());
        return info;
    }

    private JsonObject find(String field, JsonElement value) {
        for (JsonObject user : users) {
            if (user.get(field).equals(value)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject error(String text) {
        JsonObject error = new JsonObject();
        error.addProperty("message", text);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private static Matcher match(String pattern, String call) {
        Matcher matcher = Pattern.compile(pattern).matcher(call);
        return matcher.matches() ? matcher : null;
    }

    private static List<String> ids(String joined) {
        return joined == null || joined.isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split(","));
    }

    private static List<String> ids(JsonArray array) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : array) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
