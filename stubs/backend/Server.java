// Stand-in for the job-seeker backend the app calls, which can't be reached here: a plain JDK
// HttpServer doing the work on the postings it ships (backend.Posting). Accounts, saved postings and
// searches, profile modules, applications, preferences and terms are kept per job seeker in memory
// while it runs; events, signals, registrations, feedback and logging are kept and read back through
// recorded(path) or GET /_recorded?path=... Run alone: mvn -q -o compile exec:java -Dexec.mainClass=backend.Server
// (port 8080, or -Dbackend.port=N).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Server {
    private static final Gson GSON = new Gson();
    private static final String[] FACETS = {"category", "citystate", "company", "industry"};
    private static final String[] FACET_NAMES = {"Category", "Location", "Company", "Industry"};
    /** Name, id, version id, group: the terms every job seeker must agree to. */
    private static final String[][] DOCUMENTS = {{"Terms of Use", "terms", "terms-3", "1"},
            {"Privacy Policy", "privacy", "privacy-2", "1"}, {"California Privacy Notice", "ca-privacy", "ca-privacy-1", "4"}};
    /** Subway entrances for the transit lookup: latitude, longitude, routes. */
    private static final String[][] ENTRANCES = {{"40.7506", "-73.9910", "1 2 3"}, {"40.7523", "-73.9932", "A C E"},
            {"40.7497", "-73.9876", "B D F M N Q R W"}, {"40.7359", "-73.9911", "L N Q R W 4 5 6"}};
    /** The modules of a profile: the type the app gives it and the path of its document. */
    private static final String[][] MODULES = {{"1", "photo"}, {"2", "basic-info"}, {"3", "availability"}, {"4", "employment"},
            {"6", "education"}, {"7", "references"}};
    private static final int DEFAULT_RADIUS = 25, PAGE = 20;

    private final HttpServer http;
    private final Map<String, Seeker> seekers = new LinkedHashMap<>();
    private final Map<String, String> socialAccounts = new HashMap<>();
    private final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    private final Map<String, List<JsonElement>> recorded = new LinkedHashMap<>();
    private int nextId = 1;

    private static final class Seeker {
        final String id;
        String token, password;
        final JsonObject profile;
        final Set<String> saved = new LinkedHashSet<>(), agreed = new HashSet<>();
        final Map<String, JsonObject> searches = new LinkedHashMap<>(), docs = new HashMap<>(), applications = new LinkedHashMap<>();

        Seeker(String id, JsonObject profile, String password) {
            this.id = id;
            this.profile = profile;
            this.password = password;
            token = UUID.randomUUID().toString();
        }
    }

    private static final class Req {
        final String method, path, body;
        final Map<String, List<String>> query = new HashMap<>();
        final Headers headers;
        final boolean form;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "")
                    .replaceFirst("^(job-seekers|jobs|authentication|notification-registrations)(/|$)", "v1/$1$2");
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            headers = ex.getRequestHeaders();
            String raw = ex.getRequestURI().getRawQuery();
            form = String.valueOf(headers.getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded");
            if (form) raw = raw == null ? body : raw + "&" + body;
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.computeIfAbsent(decode(kv[0]).toLowerCase(Locale.US), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
            }
        }

        String q(String key) {
            List<String> values = query.get(key.toLowerCase(Locale.US));
            return values == null || values.isEmpty() || values.get(0).isEmpty() ? null : values.get(0);
        }

        List<String> all(String key) {
            return query.getOrDefault(key, List.of());
        }

        JsonObject json() {
            JsonElement e = body.isBlank() ? null : new JsonParser().parse(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        JsonElement sent() {
            return form || body.isBlank() ? GSON.toJsonTree(query) : new JsonParser().parse(body);
        }
    }

    private static final class Reply {
        final int code;
        final String body, type;
        final String[] headers;

        Reply(int code, String body, String type, String... headers) {
            this.code = code;
            this.body = body;
            this.type = type;
            this.headers = headers;
        }
    }

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0 picks a free one). */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public static void main(String[] args) throws IOException {
        // -Dbackend.port=N picks another port (exec.args would also reach the build's own exec step).
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080));
        System.out.println("backend.Server serving " + Posting.ALL.size() + " postings at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** What the app sent to a recording path (e.g. "v1/signals", "v1/events/bulk"), oldest first. */
    public synchronized List<JsonElement> recorded(String path) {
        return new ArrayList<>(recorded.getOrDefault(path, List.of()));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            synchronized (this) {
                reply = route(req);
            }
        } catch (RuntimeException e) {
            reply = error(400, "BadRequest", String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < reply.headers.length; i += 2) ex.getResponseHeaders().add(reply.headers[i], reply.headers[i + 1]);
        ex.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
        ex.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(Req r) {
        String p = r.path;
        switch (r.method + " " + p) {
            case "GET v2/jobs": return json(search(r));
            case "POST v2/jobs/brand-locations": return json(mapSearch(r.json()));
            case "GET v1/jobs/search-suggest": return json(suggest(r));
            case "GET v1/jobs/recommendations": return json(collection(listing(new Filter(r.q("query"), r.q("location"), dbl(r.q("lat")),
                    dbl(r.q("lng")), 0, null, null), "Date"), 0, r.q("num") == null ? 10 : Integer.parseInt(r.q("num")), seekerOf(r)));
            case "POST v1/authentication": return register(r.json());
            case "GET v1/authentication": return signIn(r.headers.getFirst("Authorization"));
            case "PUT v1/authentication": return social(r.json());
            case "POST v1/notification-registrations":
                JsonObject registration = r.json();
                registration.addProperty("Id", "R" + nextId++);
                registrations.put(registration.get("Id").getAsString(), registration);
                record(p, registration);
                return json(registration);
            case "POST v1/pixels/apply":
                JsonObject pixel = record(p, r.sent()).getAsJsonObject();
                for (Seeker s : seekers.values())
                    if (pixel.has("memberId") && s.profile.get("MemberId").getAsString().equals(pixel.get("memberId").getAsString()))
                        apply(s, Posting.byId(pixel.get("postingId").getAsString()));
                return empty();
            case "POST v1/events/bulk": case "POST v1/events": case "POST v1/signals": case "POST v1/job-seekers/feedback":
            case "POST logging": case "POST mobile/events": case "POST mobile/logging": case "POST ads/user-info": case "POST password-reset":
                record(p, r.sent());
                return p.equals("password-reset") ? page("Password reset", "If " + r.q("email") + " has an account, a reset link is on its way.") : empty();
            case "GET password-reset":
                return page("Password reset", "<form method=post>Email <input name=email> <button>Send reset link</button></form>");
            case "GET _recorded": return json(GSON.toJsonTree(recorded(r.q("path"))));
            case "GET transit": return json(transit(r.q("$where")));
            case "GET apply": case "POST apply": return applyPage(r);
            case "GET after-apply": return page("Application sent", "Your application for posting " + r.q("postingId") + " was sent.");
        }
        String[] s = p.split("/");
        if (r.method.equals("GET") && s.length == 3 && p.startsWith("v1/jobs/")) return detail(s[2], r);
        if (s.length >= 3 && p.startsWith("v1/job-seekers/")) return seekerRoute(r, s);
        if (s.length == 3 && p.startsWith("v1/notification-registrations/") && registrations.containsKey(s[2])) {
            if (r.method.equals("PUT")) merge(registrations.get(s[2]), r.json());
            return json(registrations.get(s[2]));
        }
        if (r.method.equals("GET") && s.length == 2 && s[0].equals("job") && Posting.byId(s[1]) != null) {
            Posting job = Posting.byId(s[1]);
            return page(job.title, job.company + ", " + job.city + ", " + job.state + "<br>" + job.detail(false).get("JobDescription").getAsString());
        }
        if (r.method.equals("GET") && s.length == 2 && s[0].equals("applications")) {
            for (Seeker seeker : seekers.values())
                if (seeker.applications.containsKey(s[1])) return page("Application", seeker.applications.get(s[1]).toString());
        }
        if (r.method.equals("GET") && p.startsWith("apps/jobseeker/android/")) return json(new JsonParser().parse("{ConfigurationProperties:[]}"));
        if (r.method.equals("GET") && s[0].equals("legal")) return page(p.substring(6), "The " + p.substring(6) + " of this service.");
        return error(404, "NotFound", "Nothing at " + r.method + " " + p);
    }

    // ---- Search ----

    /** The filters of a list or map search; a facet named in skip is left out (for its own counts). */
    private static final class Filter {
        final List<String> words = new ArrayList<>();
        final Map<String, Set<String>> facets = new HashMap<>();
        double[] center, bounds;
        double radius;
        String state;
        boolean nowhere, oneClick, promoted;

        Filter(String query, String location, Double lat, Double lng, int rad, Map<String, List<String>> facetValues, double[] bounds) {
            for (String w : norm(query).split(" ")) if (!w.isEmpty()) words.add(w);
            radius = rad > 0 ? rad : DEFAULT_RADIUS;
            this.bounds = bounds;
            String l = norm(location);
            if (lat != null && lng != null) {
                center = new double[] {lat, lng};
            } else if (!l.isEmpty()) {
                for (Posting p : Posting.ALL)
                    if (center == null && (l.equals(norm(p.city)) || l.equals(norm(p.city + " " + p.state))
                            || l.startsWith(norm(p.city + " " + p.state) + " ") || l.equals(norm(p.city + " " + p.stateName)) || l.equals(p.zip))) center = new double[] {p.cityLat, p.cityLng};
                for (Posting p : Posting.ALL) if (center == null && (l.equals(norm(p.state)) || l.equals(norm(p.stateName)))) state = p.state;
                nowhere = center == null && state == null;
            }
            if (facetValues != null) facetValues.forEach((k, v) -> {
                Set<String> set = new HashSet<>();
                for (String value : v) set.add(decode(value).toLowerCase(Locale.US));
                if (!set.isEmpty()) facets.put(k, set);
            });
        }

        boolean test(Posting p, String skip) {
            if (p.expired || nowhere || (state != null && !state.equals(p.state))) return false;
            if (bounds != null ? p.lat > bounds[0] || p.lat < bounds[2] || p.lng < bounds[1] || p.lng > bounds[3]
                    : center != null && p.milesTo(center[0], center[1]) > radius) return false;
            if ((oneClick && !p.features.contains("OneClickApply")) || (promoted && !p.features.contains("Promoted"))) return false;
            for (String f : FACETS)
                if (!f.equals(skip) && facets.containsKey(f) && !facets.get(f).contains(p.facet(f).toLowerCase(Locale.US))) return false;
            return score(p) > 0 || words.isEmpty();
        }

        /** Each word of the query must be found; a word in the title counts more. */
        int score(Posting p) {
            String title = " " + norm(p.title) + " ", rest = " " + norm(p.category + " " + p.company + " " + p.industry) + " ";
            int score = 0;
            for (String w : words) {
                String stem = w.length() > 3 && w.endsWith("s") ? w.substring(0, w.length() - 1) : w;
                if (title.contains(" " + w) || title.contains(" " + stem)) score += 2;
                else if (rest.contains(" " + w) || rest.contains(" " + stem)) score += 1;
                else return 0;
            }
            return score;
        }

        Double distance(Posting p) {
            return center == null ? null : p.milesTo(center[0], center[1]);
        }
    }

    private static List<Posting> listing(Filter f, String sort) {
        List<Posting> found = new ArrayList<>();
        for (Posting p : Posting.ALL) if (f.test(p, null)) found.add(p);
        Comparator<Posting> newest = Comparator.comparing((Posting p) -> p.date).reversed();
        Comparator<Posting> nearest = Comparator.comparing(p -> f.center == null ? 0 : f.distance(p));
        if ("Date".equalsIgnoreCase(sort)) found.sort(newest);
        else if ("Distance".equalsIgnoreCase(sort)) found.sort(nearest.thenComparing(newest));
        else found.sort(Comparator.comparing((Posting p) -> -f.score(p)).thenComparing(nearest).thenComparing(newest));
        return found;
    }

    private JsonObject search(Req r) {
        Map<String, List<String>> facets = new HashMap<>();
        for (String f : FACETS) facets.put(f, r.all(f));
        Filter f = new Filter(r.q("query"), r.q("location"), dbl(r.q("lat")), dbl(r.q("lng")),
                r.q("rad") == null ? 0 : Integer.parseInt(r.q("rad")), facets, null);
        f.oneClick = "OneClickApply".equals(r.q("feature"));
        f.promoted = "true".equals(r.q("promotedOnly"));
        List<Posting> found = listing(f, r.q("sort"));
        String token = r.q("continuationToken");
        int start = token != null && token.matches("c\\d+") ? Integer.parseInt(token.substring(1))
                : r.q("start") == null ? 0 : Integer.parseInt(r.q("start"));
        int num = r.q("num") == null ? PAGE : Integer.parseInt(r.q("num"));
        Seeker seeker = seekerOf(r);
        JsonObject o = collection(found, start, num, seeker);
        o.addProperty("ContinuationToken", "c" + (start + num)); // always sent: the app keeps it as a non-null token
        o.addProperty("Total", found.size());
        o.addProperty("NumRequested", num);
        o.addProperty("Rad", (int) f.radius);
        if (f.center != null) {
            o.addProperty("Latitude", f.center[0]);
            o.addProperty("Longitude", f.center[1]);
            JsonArray items = o.getAsJsonArray("List");
            for (int i = 0; i < items.size(); i++)
                items.get(i).getAsJsonObject().addProperty("Distance", Math.round(f.distance(found.get(start + i)) * 10) / 10.0);
        }
        String searchId = UUID.randomUUID().toString();
        o.addProperty("SearchId", searchId);
        o.addProperty("SearchResponseId", UUID.randomUUID().toString());
        o.addProperty("SearchRequestId", r.q("searchRequestId") != null ? r.q("searchRequestId") : searchId);
        o.addProperty("SearchFrameId", r.q("searchFrameId"));
        o.addProperty("SearchFocusId", r.q("searchFocusId"));
        if ("true".equals(r.q("includefacetlist"))) o.add("FacetList", facets(f, "Values", "Name", "DisplayName"));
        return o;
    }

    /** Counts of each facet's values over the postings the other filters keep. */
    private static JsonArray facets(Filter f, String listKey, String nameKey, String displayKey) {
        JsonArray all = new JsonArray();
        for (int i = 0; i < FACETS.length; i++) {
            String facet = FACETS[i];
            Map<String, Integer> counts = new TreeMap<>();
            Map<String, String> display = new HashMap<>();
            for (Posting p : Posting.ALL)
                if (f.test(p, facet)) {
                    counts.merge(p.facet(facet), 1, Integer::sum);
                    display.put(p.facet(facet), p.facetDisplay(facet));
                }
            JsonArray values = new JsonArray();
            counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
                JsonObject v = new JsonObject();
                v.addProperty("Value", e.getKey());
                v.addProperty("DisplayValue", display.get(e.getKey()));
                v.addProperty("Count", e.getValue());
                v.addProperty("Selected", f.facets.getOrDefault(facet, Set.of()).contains(e.getKey().toLowerCase(Locale.US)));
                values.add(v);
            });
            JsonObject o = new JsonObject();
            o.addProperty(nameKey, facet);
            o.addProperty(displayKey, FACET_NAMES[i]);
            o.add(listKey, values);
            all.add(o);
        }
        return all;
    }

    private JsonObject mapSearch(JsonObject body) {
        Map<String, List<String>> facets = new HashMap<>();
        if (body.has("FacetCollections")) for (JsonElement e : body.getAsJsonArray("FacetCollections")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("List")) facets.put(c.get("Value").getAsString(), GSON.fromJson(c.get("List"), List.class));
        }
        double[] bounds = null, at = coordinates(body.get("Coordinates"));
        if (body.has("MapBounds")) {
            double[] tl = coordinates(body.getAsJsonObject("MapBounds").get("TopLeft")), br = coordinates(body.getAsJsonObject("MapBounds").get("BottomRight"));
            bounds = new double[] {tl[0], tl[1], br[0], br[1]};
        }
        Filter f = new Filter(str(body, "Keyword"), str(body, "Location"), at == null ? null : at[0], at == null ? null : at[1],
                body.has("Radius") ? body.get("Radius").getAsInt() : 0, facets, bounds);
        f.oneClick = body.has("Features") && body.get("Features").toString().contains("OneClickApply");
        Seeker seeker = seekers.get(str(body, "JobSeekerId"));
        Map<String, JsonObject> locations = new LinkedHashMap<>();
        for (Posting p : listing(f, str(body, "Sort"))) {
            JsonObject l = locations.computeIfAbsent(p.company + "@" + p.lat + "," + p.lng, k -> {
                JsonObject o = new JsonObject();
                o.add("Coordinates", point(p.lat, p.lng));
                if (f.center != null) o.addProperty("DistanceInMiles", Math.round(f.distance(p) * 10) / 10.0);
                o.addProperty("CompanyName", p.company);
                o.addProperty("City", p.city);
                o.addProperty("StateProvCode", p.state);
                o.addProperty("StateProvName", p.stateName);
                o.addProperty("PostalCode", p.zip);
                o.addProperty("AddressLine1", p.detail(false).get("AddressLine1").getAsString());
                o.add("Jobs", new JsonArray());
                return o;
            });
            l.getAsJsonArray("Jobs").add(p.item(seeker != null && seeker.saved.contains(p.id), f.distance(p), l.getAsJsonArray("Jobs").size() + 1));
            if (p.features.contains("Promoted")) l.addProperty("AnyPromoted", true);
            if (p.hiringEvent) l.addProperty("AnyHiringEvents", true);
        }
        JsonObject o = new JsonObject();
        if (f.center != null) o.add("Center", point(f.center[0], f.center[1]));
        else if (bounds != null) o.add("Center", point((bounds[0] + bounds[2]) / 2, (bounds[1] + bounds[3]) / 2));
        o.add("FacetCollections", facets(f, "List", "Value", "Name"));
        o.add("BrandLocations", GSON.toJsonTree(locations.values()));
        o.addProperty("SearchId", UUID.randomUUID().toString());
        o.addProperty("SearchResponseId", UUID.randomUUID().toString());
        return o;
    }

    private JsonObject suggest(Req r) {
        String keyword = norm(r.q("keyword")), location = norm(r.q("location"));
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (Posting p : Posting.ALL) {
            if (p.expired) continue;
            if (!keyword.isEmpty()) {
                for (String title : new String[] {p.title, p.category})
                    if (norm(title).startsWith(keyword) || norm(title).contains(" " + keyword)) suggestion(found, 1, title, r.q("location"), "Keyword", title);
                if (norm(p.company).startsWith(keyword)) suggestion(found, 2, p.company, r.q("location"), "Companies", p.company);
            }
            String place = p.city + ", " + p.state;
            if (!location.isEmpty() && (norm(place).startsWith(location) || p.zip.startsWith(location)))
                suggestion(found, 3, place, r.q("keyword"), "Location", place);
            if (keyword.isEmpty() && location.isEmpty()) suggestion(found, 4, p.industry, null, "Industries", p.industry);
        }
        JsonObject o = new JsonObject();
        o.add("SuggestItems", GSON.toJsonTree(found.values().stream().limit(10).toArray()));
        return o;
    }

    private static void suggestion(Map<String, JsonObject> found, int type, String line1, String line2, String key, String value) {
        found.computeIfAbsent(type + line1, k -> {
            JsonObject criteria = new JsonObject();
            if (key.endsWith("s")) criteria.add(key, Posting.array(value));
            else criteria.addProperty(key, value);
            if (type == 3 && line2 != null) criteria.addProperty("Keyword", line2);
            if (type != 3 && line2 != null) criteria.addProperty("Location", line2);
            JsonObject o = new JsonObject();
            o.addProperty("Id", k);
            o.addProperty("Line1", line1);
            o.addProperty("Line2", line2 == null ? "" : line2);
            o.addProperty("Type", type);
            o.add("Criteria", criteria);
            return o;
        });
    }

    private Reply detail(String id, Req r) {
        Posting p = Posting.byId(id);
        if (p == null || (p.expired && !"true".equals(r.q("expiredOk")))) return error(404, "NotFound", "No posting " + id);
        Seeker seeker = seekerOf(r);
        return json(p.detail(seeker != null && seeker.saved.contains(id)));
    }

    private JsonArray transit(String where) {
        JsonArray found = new JsonArray();
        Matcher m = Pattern.compile("within_circle\\(\\w+,([-\\d.]+),([-\\d.]+),(\\d+)\\)").matcher(String.valueOf(where));
        if (!m.find()) return found;
        for (String[] e : ENTRANCES) {
            double dLat = (Double.parseDouble(e[0]) - Double.parseDouble(m.group(1))) * 111_320;
            double dLng = (Double.parseDouble(e[1]) - Double.parseDouble(m.group(2))) * 111_320 * Math.cos(Math.toRadians(Double.parseDouble(e[0])));
            if (Math.hypot(dLat, dLng) > Double.parseDouble(m.group(3))) continue;
            JsonObject o = new JsonObject();
            String[] routes = e[2].split(" ");
            for (int i = 0; i < routes.length; i++) o.addProperty("route" + (i + 1), routes[i]);
            found.add(o);
        }
        return found;
    }

    // ---- Accounts ----

    private JsonObject profileOf(Seeker s) {
        JsonObject o = s.profile.deepCopy();
        o.addProperty("JobSeekerId", s.id);
        o.addProperty("AuthToken", s.token);
        o.add("RequiredDocuments", documents(s));
        return o;
    }

    private Reply register(JsonObject body) {
        JsonObject profile = body.has("JobSeeker") ? body.getAsJsonObject("JobSeeker") : new JsonObject();
        String email = str(profile, "EmailAddress"), password = str(body, "Password");
        if (email == null || !email.contains("@") || password == null || password.length() < 6)
            return error(400, "InvalidRegistration", "An email address and a password of at least 6 characters are needed.");
        if (byEmail(email) != null) return error(409, "EmailInUse", "An account already uses " + email + ".");
        Seeker s = new Seeker("JS" + nextId++, profile.deepCopy(), password);
        s.profile.addProperty("MemberId", "M" + (100000 + nextId));
        seekers.put(s.id, s);
        if (profile.has("LinkedAccounts")) for (JsonElement a : profile.getAsJsonArray("LinkedAccounts"))
            socialAccounts.put(str(a.getAsJsonObject(), "AccountId"), s.id);
        return json(profileOf(s));
    }

    /** The job seeker a Basic email:password authorization names, or null when the password is wrong. */
    private Seeker basic(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) return null;
        String[] pair = new String(Base64.getMimeDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        Seeker s = byEmail(pair[0]);
        return s != null && pair.length == 2 && s.password.equals(pair[1]) ? s : null;
    }

    private Reply signIn(String authorization) {
        Seeker s = basic(authorization);
        if (s == null) for (Seeker t : seekers.values()) if (authorization != null && authorization.endsWith(t.token)) s = t;
        return s == null ? error(401, "InvalidCredentials", "The email address or password is incorrect.") : json(profileOf(s));
    }

    private Reply social(JsonObject body) {
        String accountId = str(body, "SocialUserId");
        JsonObject data = body.has("SocialData") ? new JsonParser().parse(body.get("SocialData").getAsString()).getAsJsonObject() : new JsonObject();
        JsonObject o = new JsonObject();
        Seeker s = seekers.get(socialAccounts.get(accountId));
        if (str(body, "Username") != null) {
            s = byEmail(str(body, "Username"));
            if (s == null || !s.password.equals(str(body, "Password"))) return error(401, "InvalidCredentials", "The email address or password is incorrect.");
            socialAccounts.put(accountId, s.id);
        }
        if (s != null) {
            o.addProperty("Status", 200);
            o.add("JobSeeker", profileOf(s));
            return json(o);
        }
        JsonObject seeker = new JsonObject();
        seeker.addProperty("FirstName", str(data, "first_name"));
        seeker.addProperty("LastName", str(data, "last_name"));
        seeker.addProperty("EmailAddress", str(data, "email"));
        JsonObject account = new JsonObject();
        account.addProperty("AccountId", accountId);
        account.addProperty("AccountType", str(body, "SocialPlatform"));
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        seeker.add("LinkedAccounts", accounts);
        o.addProperty("Status", str(data, "email") != null && byEmail(str(data, "email")) != null ? 409 : 404);
        o.add("JobSeeker", seeker);
        return json(o);
    }

    private Seeker byEmail(String email) {
        for (Seeker s : seekers.values()) if (email != null && email.equalsIgnoreCase(str(s.profile, "EmailAddress"))) return s;
        return null;
    }

    private Seeker seekerOf(Req r) {
        String id = r.q("jobseekerid") != null ? r.q("jobseekerid") : r.headers.getFirst("JobSeekerId");
        return id == null ? null : seekers.get(id);
    }

    private JsonArray documents(Seeker s) {
        JsonArray list = new JsonArray();
        for (String[] d : DOCUMENTS) {
            if (s.agreed.contains(d[2])) continue;
            JsonObject o = new JsonObject();
            o.addProperty("DocumentName", d[0]);
            o.addProperty("DocumentId", d[1]);
            o.addProperty("DocumentVersionId", d[2]);
            o.addProperty("Group", Integer.parseInt(d[3]));
            list.add(o);
        }
        return list;
    }

    // ---- Per job seeker: v1/job-seekers/{id}/... ----

    private Reply seekerRoute(Req r, String[] s) {
        Seeker seeker = seekers.get(s[2]);
        String auth = r.headers.getFirst("Authorization"), rest = String.join("/", List.of(s).subList(3, s.length)), m = r.method;
        if (seeker == null) return error(404, "NotFound", "No job seeker " + s[2]);
        if (rest.equals("change-password") && m.equals("PUT")) {
            if (basic(auth) != seeker) return error(401, "InvalidCredentials", "The current password is incorrect.");
            seeker.password = str(r.json(), "NewPassword");
            seeker.token = UUID.randomUUID().toString();
            JsonObject o = new JsonObject();
            o.addProperty("AuthToken", seeker.token);
            return json(o);
        }
        if (auth == null || !auth.endsWith(seeker.token)) return error(401, "Unauthorized", "Sign in again.");
        switch (m + " " + rest) {
            case "GET ": return json(profileOf(seeker));
            case "PUT ":
                JsonObject update = r.json();
                update.remove("JobSeekerId");
                update.remove("AuthToken");
                merge(seeker.profile, update);
                return json(profileOf(seeker));
            case "GET authorize": return empty();
            case "GET request-sut":
                return new Reply(302, "", "text/plain", "Location", r.q("Url"), "Set-Cookie", "jobSeekerId=" + seeker.id + "; Path=/");
            case "POST saved-jobs": case "DELETE saved-jobs": {
                String id = r.q("postingId") != null ? r.q("postingId") : str(r.json(), "PostingId");
                if (Posting.byId(id) == null) return error(404, "NotFound", "No posting " + id);
                if (m.equals("POST")) seeker.saved.add(id);
                else seeker.saved.remove(id);
                return json(idList(seeker));
            }
            case "GET saved-jobs/list": return json(idList(seeker));
            case "GET saved-jobs": {
                List<Posting> saved = new ArrayList<>();
                for (String id : seeker.saved) saved.add(Posting.byId(id));
                // start counts from 1 here (the app asks for 1, then itemCount + 1).
                return json(collection(saved, r.q("start") == null ? 0 : Math.max(0, Integer.parseInt(r.q("start")) - 1),
                        r.q("num") == null ? PAGE : Integer.parseInt(r.q("num")), seeker));
            }
            case "POST saved-searches": {
                JsonObject search = r.json();
                String id = "S" + nextId++;
                search.addProperty("Id", id);
                seeker.searches.put(id, search);
                return json(GSON.toJsonTree(id));
            }
            case "GET saved-searches": {
                JsonObject o = new JsonObject();
                o.addProperty("Total", seeker.searches.size());
                o.addProperty("NumRequested", seeker.searches.size());
                o.add("List", GSON.toJsonTree(seeker.searches.values()));
                return json(o);
            }
            case "GET pact-safe/documents": {
                JsonObject o = new JsonObject();
                o.add("List", documents(seeker));
                return json(o);
            }
            case "POST pact-safe/documents": {
                JsonObject post = r.json();
                for (JsonElement id : post.getAsJsonArray("DocumentVersionIds"))
                    if ("Agreed".equals(str(post, "Status"))) seeker.agreed.add(id.getAsString());
                    else if ("Disagreed".equals(str(post, "Status"))) seeker.agreed.remove(id.getAsString());
                return empty();
            }
            case "GET app-status": {
                JsonArray list = new JsonArray();
                for (JsonObject a : seeker.applications.values())
                    if (r.q("userArchived") == null || a.get("UserArchived").getAsBoolean() == Boolean.parseBoolean(r.q("userArchived"))) list.add(a);
                JsonObject o = new JsonObject();
                o.add("List", list);
                return json(o);
            }
        }
        if (s.length == 5 && s[3].equals("saved-searches")) {
            JsonObject search = seeker.searches.get(s[4]);
            if (search == null) return error(404, "NotFound", "No saved search " + s[4]);
            if (m.equals("DELETE")) seeker.searches.remove(s[4]);
            if (m.equals("PUT")) {
                JsonObject update = r.json();
                if (update.has("SearchName")) search.add("SearchName", update.get("SearchName"));
                if (search.has("Notifications") && update.has("FrequencyInDays"))
                    for (JsonElement n : search.getAsJsonArray("Notifications")) n.getAsJsonObject().add("FrequencyInDays", update.get("FrequencyInDays"));
                return empty();
            }
            return json(GSON.toJsonTree(s[4]));
        }
        if (s.length == 5 && s[3].equals("app-status") && m.equals("PUT")) {
            JsonObject application = seeker.applications.get(s[4]);
            if (application == null) return error(404, "NotFound", "No application " + s[4]);
            String archived = r.q("userArchived") != null ? r.q("userArchived") : str(r.json(), "UserArchived");
            application.addProperty("UserArchived", Boolean.parseBoolean(archived));
            return empty();
        }
        if (rest.equals("profile-shares") && m.equals("POST")) {
            Posting p = Posting.byId(str(r.json(), "PostingId"));
            if (p == null) return error(404, "NotFound", "No posting " + str(r.json(), "PostingId"));
            String id = "PS" + nextId++;
            seeker.docs.put("profile-shares/" + id, GSON.toJsonTree(Map.of("Id", id, "PostingId", p.id)).getAsJsonObject());
            return json(share(seeker, id));
        }
        if (s.length == 5 && s[3].equals("profile-shares") && m.equals("PUT")) {
            JsonObject share = share(seeker, s[4]);
            if (share == null) return error(404, "NotFound", "No profile share " + s[4]);
            if (share.get("Status").getAsInt() == 0) {
                List<String> missing = new ArrayList<>();
                for (String[] module : MODULES)
                    if (Posting.byId(str(share, "PostingId")).requiredModules().contains(Integer.parseInt(module[0]))
                            && !seeker.docs.containsKey("profile-modules/" + module[1])) missing.add(module[1]);
                return error(412, String.join(", ", missing), "Complete these modules first.");
            }
            if (share.get("Status").getAsInt() == 1) apply(seeker, Posting.byId(str(share, "PostingId")));
            // The share as it was completed: 1 for an application sent now, 2 only if one was sent before.
            return json(share);
        }
        if (rest.equals("profile-modules") && m.equals("GET")) {
            JsonObject o = new JsonObject();
            o.add("List", modules(seeker, MODULES));
            return json(o);
        }
        return document(seeker, m, rest, r.json());
    }

    /** The listed modules as the app reads them: the module type as Id; NeedsReview while the seeker hasn't filled it in. */
    private static JsonArray modules(Seeker seeker, String[][] modules) {
        JsonArray list = new JsonArray();
        for (String[] module : modules) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", Integer.parseInt(module[0]));
            o.addProperty("NeedsReview", !seeker.docs.containsKey("profile-modules/" + module[1]));
            list.add(o);
        }
        return list;
    }

    /**
     * A profile share (applying with the profile) as the app reads it: Status 3 when the posting takes no profile
     * applications, 2 once applied, else 0 while a module the posting asks for needs review and 1 when all are done.
     */
    private JsonObject share(Seeker seeker, String id) {
        JsonObject share = seeker.docs.get("profile-shares/" + id);
        if (share == null) return null;
        Posting p = Posting.byId(str(share, "PostingId"));
        List<String[]> asked = new ArrayList<>();
        for (String[] module : MODULES) if (p.requiredModules().contains(Integer.parseInt(module[0]))) asked.add(module);
        JsonArray modules = modules(seeker, asked.toArray(new String[0][]));
        boolean applied = seeker.applications.values().stream().anyMatch(a -> p.id.equals(str(a, "PostingId")));
        boolean toReview = false;
        for (JsonElement module : modules) toReview |= module.getAsJsonObject().get("NeedsReview").getAsBoolean();
        share.addProperty("Status", asked.isEmpty() ? 3 : applied ? 2 : toReview ? 0 : 1);
        share.add("Modules", modules);
        return share;
    }

    /** Profile modules, preferences, shares: a document per path, and items (by Id) in its List. */
    private Reply document(Seeker seeker, String method, String path, JsonObject body) {
        int cut = path.lastIndexOf('/');
        JsonObject parent = cut < 0 ? null : seeker.docs.get(path.substring(0, cut));
        JsonArray items = parent != null && parent.has("List") ? parent.getAsJsonArray("List") : new JsonArray();
        int index = -1;
        for (int i = 0; i < items.size(); i++) if (path.substring(cut + 1).equals(str(items.get(i).getAsJsonObject(), "Id"))) index = i;
        if (index < 0 && parent != null && parent.has("List") && !method.equals("POST")) return error(404, "NotFound", "No item " + path);
        switch (method) {
            case "GET": return json(index >= 0 ? items.get(index) : seeker.docs.getOrDefault(path, new JsonObject()));
            case "DELETE":
                if (index >= 0) items.remove(index);
                else seeker.docs.remove(path);
                return empty();
            case "POST": {
                JsonObject doc = seeker.docs.computeIfAbsent(path, k -> new JsonObject());
                if (!doc.has("List")) doc.add("List", new JsonArray());
                body.addProperty("Id", "I" + nextId++);
                doc.getAsJsonArray("List").add(body);
                return json(body);
            }
            default:
                if (index >= 0) body.remove("Id");
                return json(merge(index >= 0 ? items.get(index).getAsJsonObject() : seeker.docs.computeIfAbsent(path, k -> new JsonObject()), body));
        }
    }

    // ---- Applications (web pages the app opens) ----

    private Reply applyPage(Req r) {
        Posting p = Posting.byId(String.valueOf(r.q("postingId")));
        if (p == null) return error(404, "NotFound", "No posting " + r.q("postingId"));
        if (r.method.equals("GET"))
            return page("Apply: " + p.title, p.company + ", " + p.city + "<form method=post action='/apply?postingId=" + p.id
                    + "'><button>Send application</button></form>");
        String cookie = String.valueOf(r.headers.getFirst("Cookie"));
        String id = r.headers.getFirst("JOBSEEKERID") != null ? r.headers.getFirst("JOBSEEKERID")
                : cookie.replaceAll(".*jobSeekerId=([^;]*).*", "$1");
        Seeker s = seekers.get(id);
        if (s == null) return page("Sign in", "Sign in to apply.");
        apply(s, p);
        return new Reply(302, "", "text/plain", "Location", "/after-apply?postingId=" + p.id);
    }

    private void apply(Seeker s, Posting p) {
        if (p == null) return;
        JsonObject a = new JsonObject();
        String id = "AP" + nextId++;
        a.addProperty("ApplicationId", id);
        a.addProperty("JobSeekerId", s.id);
        a.addProperty("PostingId", p.id);
        a.addProperty("CustomJobTitle", p.title);
        a.addProperty("BrandTemplateName", p.company);
        a.addProperty("City", p.city);
        a.addProperty("StateProvName", p.state);
        a.addProperty("CreateDate", java.time.LocalDateTime.now().withNano(0).toString());
        a.addProperty("Status", 1);
        a.addProperty("UserArchived", false);
        s.applications.put(id, a);
    }

    // ---- Helpers ----

    private JsonObject collection(List<Posting> postings, int start, int num, Seeker seeker) {
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(postings.size(), start + num); i++) {
            Posting p = postings.get(i);
            list.add(p.item(seeker != null && seeker.saved.contains(p.id), null, i + 1));
        }
        JsonObject o = new JsonObject();
        o.add("List", list);
        return o;
    }

    private static JsonObject idList(Seeker s) {
        JsonObject o = new JsonObject();
        o.add("List", Posting.array(s.saved.toArray(new String[0])));
        return o;
    }

    private JsonElement record(String path, JsonElement body) {
        recorded.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
        return body;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
        return into;
    }

    private static JsonObject point(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("Latitude", lat);
        o.addProperty("Longitude", lng);
        o.addProperty("Confidence", 1);
        return o;
    }

    private static double[] coordinates(JsonElement e) {
        if (e == null || !e.isJsonObject()) return null;
        JsonObject o = e.getAsJsonObject();
        return new double[] {(o.has("Latitude") ? o.get("Latitude") : o.get("Lat")).getAsDouble(),
                (o.has("Longitude") ? o.get("Longitude") : o.get("Lng")).getAsDouble()};
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Double dbl(String s) {
        return s == null ? null : Double.valueOf(s);
    }

    private static String norm(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", " ").trim();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static Reply json(JsonElement e) {
        return new Reply(200, GSON.toJson(e), "application/json");
    }

    private static Reply empty() {
        return new Reply(200, "", "application/json");
    }

    private static Reply page(String title, String html) {
        return new Reply(200, "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + html + "</body></html>", "text/html");
    }

    /** An error in the shape the app reads (AuthDetail: Messages with Name and Text). */
    private static Reply error(int code, String name, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("Name", name);
        message.addProperty("Text", text);
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject o = new JsonObject();
        o.add("Messages", messages);
        return new Reply(code, GSON.toJson(o), "application/json");
    }
}
