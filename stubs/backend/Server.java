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
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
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
import java.util.stream.Collectors;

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
            {"6", "education"}, {"7", "references"}, {"11", "traitify"}};
    private static final int DEFAULT_RADIUS = 25, PAGE = 20;

    private final HttpServer http;
    private final Map<String, Seeker> seekers = new LinkedHashMap<>();
    private final Map<String, String> socialAccounts = new HashMap<>();
    private final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    private final Map<String, JsonObject> inflight = new HashMap<>();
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
            // A new account has every alert off: the app leaves an alert that is off out of the list.
            JsonObject preferences = new JsonObject();
            preferences.add("Preferences", new JsonArray());
            docs.put("notification-preferences", preferences);
        }
    }

    private static final class Req {
        final String method, path, body;
        final byte[] bytes;
        final Map<String, List<String>> query = new HashMap<>();
        final Headers headers;
        final boolean form;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "")
                    .replaceFirst("^(job-seekers|jobs|authentication|notification-registrations)(/|$)", "v1/$1$2");
            bytes = ex.getRequestBody().readAllBytes();
            body = new String(bytes, StandardCharsets.UTF_8);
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
        final byte[] body;
        final String type;
        final String[] headers;

        Reply(int code, String body, String type, String... headers) {
            this(code, body.getBytes(StandardCharsets.UTF_8), type + "; charset=utf-8", headers);
        }

        Reply(int code, byte[] body, String type, String... headers) {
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
        byte[] bytes = reply.body;
        for (int i = 0; i < reply.headers.length; i += 2) ex.getResponseHeaders().add(reply.headers[i], reply.headers[i + 1]);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(Req r) {
        String p = r.path;
        switch (r.method + " " + p) {
            case "GET v2/jobs": return json(search(r));
            case "GET v1/jobs": return json(legacySearch(r));
            case "POST v2/jobs/brand-locations": return json(mapSearch(r.json()));
            case "GET v1/jobs/map": case "POST v1/jobs/map": return json(jobMap(r));
            case "GET v1/jobs/search-suggest": return json(suggest(r));
            case "GET v1/workplaces": return json(workplaces(r, false));
            case "GET v1/workplaces/typeahead": return json(workplaces(r, true));
            case "GET v1/jobs/recommendations": {
                int num = r.q("numRequested") == null ? 10 : Integer.parseInt(r.q("numRequested"));
                int start = ((r.q("page") == null ? 1 : Integer.parseInt(r.q("page"))) - 1) * num;
                List<Posting> found = listing(new Filter(r.q("query"), r.q("location"), dbl(r.q("latitude")), dbl(r.q("longitude")), 0, null, null), "Date");
                JsonObject o = collection(found, start, num, seekerOf(r), null);
                // Each item has its posting's address, as the posting's detail gives it.
                for (int i = 0; i < o.getAsJsonArray("List").size(); i++)
                    o.getAsJsonArray("List").get(i).getAsJsonObject().addProperty("AddressLine1", found.get(start + i).address());
                return json(olderClient(r) ? withOffsetDates(o, found, start) : o);
            }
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
                        apply(s, Posting.byId(pixel.get("postingId").getAsString()), null, null);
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
            case "GET v1/job-seekers/assessments/traitify/slides": return json(Assessment.slides(url()));
            case "POST v1/inflight-applications": return startApplication(r.json());
        }
        String[] s = p.split("/");
        if (r.method.equals("GET") && s.length == 3 && p.startsWith("v1/jobs/")) return detail(s[2], r);
        if (s.length >= 3 && p.startsWith("v1/job-seekers/")) return seekerRoute(r, s);
        if (s.length == 3 && p.startsWith("v1/inflight-applications/") && inflight.containsKey(s[2]))
            return json(r.method.equals("PUT") ? saveApplication(inflight.get(s[2]), r.json()) : inflight.get(s[2]));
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
        byte[] picture = r.method.equals("GET") && s.length == 4 && p.startsWith("assessments/traitify/images/") ? Assessment.image(s[3]) : null;
        if (picture != null) return new Reply(200, picture, "image/png");
        // A seeker's photo and video, as their profile modules keep them.
        String media = s.length == 2 ? Map.of("photos", "photo", "videos", "video").get(s[0]) : null;
        if (r.method.equals("GET") && media != null && seekers.containsKey(s[1])
                && seekers.get(s[1]).docs.containsKey("profile-modules/" + media))
            return new Reply(200, Base64.getMimeDecoder().decode(str(seekers.get(s[1]).docs.get("profile-modules/" + media), "Data")),
                    media.equals("photo") ? "image/png" : "video/mp4");
        if (r.method.equals("GET") && p.startsWith("apps/jobseeker/android/")) return json(new JsonParser().parse("{ConfigurationProperties:[]}"));
        if (r.method.equals("GET") && s[0].equals("legal")) return legal(p.substring(6));
        // A content block (ContentBlockDetailModel) of a legal page the terms name: the page as legal/{key} serves it.
        for (String[] d : DOCUMENTS)
            if (r.method.equals("GET") && p.equals("v1/content/" + d[1])) return json(GSON.toJsonTree(Map.of("Content", new String(legal(d[1]).body, StandardCharsets.UTF_8))));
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
        JsonObject o = collection(found, start, num, seeker, f);
        o.addProperty("ContinuationToken", "c" + (start + num)); // always sent: the app keeps it as a non-null token
        o.addProperty("Total", found.size());
        o.addProperty("NumRequested", num);
        o.addProperty("Rad", (int) f.radius);
        if (f.center != null) {
            o.addProperty("Latitude", f.center[0]);
            o.addProperty("Longitude", f.center[1]);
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

    /**
     * The older list search: the place comes as a city and state or as one location, start counts from 1, and dates
     * carry their offset (the older app reads them as ISO 8601).
     */
    private JsonObject legacySearch(Req r) {
        String place = r.q("city") == null ? r.q("location") : r.q("city") + " " + (r.q("stateProvName") == null ? "" : r.q("stateProvName"));
        Map<String, List<String>> facets = new HashMap<>();
        facets.put("category", r.all("category"));
        facets.put("industry", r.all("industry"));
        if (r.q("company") != null) facets.put("company", List.of(r.q("company")));
        Filter f = new Filter(r.q("query") != null ? r.q("query") : r.q("jobTitle"), place, dbl(r.q("lat")), dbl(r.q("lng")),
                r.q("rad") == null ? 0 : Integer.parseInt(r.q("rad")), facets, null);
        List<Posting> found = listing(f, r.q("sort"));
        int start = r.q("start") == null ? 0 : Math.max(0, Integer.parseInt(r.q("start")) - 1);
        JsonObject o = withOffsetDates(collection(found, start, r.q("num") == null ? PAGE : Integer.parseInt(r.q("num")), seekerOf(r), f), found, start);
        o.addProperty("Total", found.size());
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

    /**
     * The older map search: postings by place around a location or coordinates (rad miles), within the
     * screen's corners (coordinates: "lat,lng|lat,lng" on GET, points on POST) and inside the drawn
     * polygons a POST sends. Groups a place's postings under its company, with the search's centre,
     * radius and the region to show (the radius' square, the corners or the polygons' box).
     */
    private JsonObject jobMap(Req r) {
        boolean post = r.method.equals("POST");
        JsonObject body = r.json();
        List<double[]> corners = new ArrayList<>();
        List<List<double[]>> polygons = new ArrayList<>();
        if (post) {
            if (body.has("Coordinates")) for (JsonElement e : body.getAsJsonArray("Coordinates")) corners.add(coordinates(e));
            if (body.has("Polygons")) for (JsonElement polygon : body.getAsJsonArray("Polygons")) {
                List<double[]> points = new ArrayList<>();
                for (JsonElement e : polygon.getAsJsonArray()) points.add(coordinates(e));
                polygons.add(points);
            }
        } else if (r.q("coordinates") != null) {
            for (String pair : r.q("coordinates").split("\\|")) corners.add(new double[] {Double.parseDouble(pair.split(",")[0]), Double.parseDouble(pair.split(",")[1])});
        }
        double[] bounds = corners.isEmpty() ? null : box(corners);
        Map<String, List<String>> facets = new HashMap<>();
        for (String facet : new String[] {"category", "industry"}) {
            String key = Character.toUpperCase(facet.charAt(0)) + facet.substring(1);
            facets.put(facet, !post ? r.all(facet) : body.has(key) ? GSON.fromJson(body.get(key), List.class) : List.of());
        }
        Filter f = new Filter(post ? str(body, "Query") : r.q("query"), r.q("location"), dbl(r.q("lat")), dbl(r.q("lng")),
                r.q("rad") == null ? 0 : Integer.parseInt(r.q("rad")), facets, bounds);
        f.oneClick = (post ? String.valueOf(body.get("Feature")) : String.valueOf(r.all("feature"))).contains("OneClickApply");
        Map<String, JsonObject> places = new LinkedHashMap<>();
        int total = 0;
        for (Posting p : listing(f, "Distance")) {
            if (!polygons.isEmpty() && polygons.stream().noneMatch(polygon -> inside(p.lat, p.lng, polygon))) continue;
            total++;
            JsonObject place = places.computeIfAbsent(p.lat + "," + p.lng, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("LocationLatitude", p.lat);
                o.addProperty("LocationLongitude", p.lng);
                o.addProperty("Title", p.company);
                o.add("Jobs", new JsonArray());
                return o;
            });
            place.getAsJsonArray("Jobs").add(p.item(false, f.distance(p), place.getAsJsonArray("Jobs").size() + 1));
            int jobs = place.getAsJsonArray("Jobs").size();
            place.addProperty("SubTitle", jobs == 1 ? p.title : jobs + " jobs");
        }
        double[] region = null;
        if (!polygons.isEmpty()) region = box(polygons.stream().flatMap(List::stream).collect(Collectors.toList()));
        else if (bounds != null) region = bounds;
        else if (f.center != null) {
            double lat = f.radius / 69.0, lng = f.radius / (69.0 * Math.cos(Math.toRadians(f.center[0])));
            region = new double[] {f.center[0] + lat, f.center[1] - lng, f.center[0] - lat, f.center[1] + lng};
        }
        JsonObject o = new JsonObject();
        o.add("List", GSON.toJsonTree(places.values()));
        o.addProperty("TotalJobs", total);
        o.addProperty("SearchRadius", (int) f.radius);
        if (f.center != null) o.add("Center", point(f.center[0], f.center[1]));
        if (region != null) {
            JsonObject coords = new JsonObject();
            coords.add("TopLeft", point(region[0], region[1]));
            coords.add("BottomRight", point(region[2], region[3]));
            o.add("RegionCoords", coords);
            // The zoom at which the region's larger side spans about a screen.
            o.addProperty("ZoomLevel", (int) Math.floor(Math.log(360 / Math.max(region[0] - region[2], region[3] - region[1])) / Math.log(2)));
        }
        return o;
    }

    /** North, west, south and east of the points. */
    private static double[] box(List<double[]> points) {
        double[] b = {-90, 180, 90, -180};
        for (double[] p : points) b = new double[] {Math.max(b[0], p[0]), Math.min(b[1], p[1]), Math.min(b[2], p[0]), Math.max(b[3], p[1])};
        return b;
    }

    /** Whether the point is inside the polygon (ray casting over its edges). */
    private static boolean inside(double lat, double lng, List<double[]> polygon) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i), b = polygon.get(j);
            if ((a[0] > lat) != (b[0] > lat) && lng < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) in = !in;
        }
        return in;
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

    /**
     * The workplace picker's search: the stores the postings name, one per company and place, whose company or
     * industry holds the keyword, inside the map's box (bottomLeft and topRight corners); autoExpand widens a box
     * that holds none to everywhere. Paged by start (counting from 1, 0 is the first too) and num. The typeahead
     * first offers the typed words themselves, as a keyword to search for (type 1), then the stores (type 0).
     */
    private JsonObject workplaces(Req r, boolean typeahead) {
        String keyword = norm(r.q("keyword"));
        Double south = dbl(r.q("bottomLeftLatitude")), west = dbl(r.q("bottomLeftLongitude"));
        Double north = dbl(r.q("topRightLatitude")), east = dbl(r.q("topRightLongitude"));
        Map<String, JsonObject> inBox = new LinkedHashMap<>(), anywhere = new LinkedHashMap<>();
        for (Posting p : Posting.ALL) {
            if (!norm(p.company + " " + p.industry).contains(keyword)) continue;
            JsonObject w = new JsonObject();
            w.addProperty("Id", "w" + p.lat + "," + p.lng);
            w.addProperty("Name", p.company);
            w.addProperty("Description", p.city + ", " + p.state + " " + p.zip);
            w.addProperty("Type", 0);
            w.addProperty("Lat", p.lat);
            w.addProperty("Lng", p.lng);
            anywhere.putIfAbsent(w.get("Id").getAsString(), w);
            if (south == null || north == null || west == null || east == null
                    || (p.lat >= south && p.lat <= north && p.lng >= west && p.lng <= east))
                inBox.putIfAbsent(w.get("Id").getAsString(), w);
        }
        List<JsonObject> found = new ArrayList<>((inBox.isEmpty() && "true".equals(r.q("autoExpand")) ? anywhere : inBox).values());
        if (typeahead && !keyword.isEmpty()) {
            JsonObject typed = new JsonObject();
            typed.addProperty("Name", r.q("keyword"));
            typed.addProperty("Type", 1);
            found.add(0, typed);
        }
        int start = r.q("start") == null ? 0 : Math.max(0, Integer.parseInt(r.q("start")) - 1);
        int num = r.q("num") == null ? PAGE : Integer.parseInt(r.q("num"));
        List<JsonObject> page = found.subList(Math.min(start, found.size()), Math.min(start + num, found.size()));
        JsonObject o = new JsonObject();
        o.add("List", GSON.toJsonTree(page));
        o.addProperty("StartNum", start);
        o.addProperty("EndNum", start + page.size());
        o.addProperty("NumRequested", num);
        o.addProperty("Total", found.size());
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
        JsonObject o = p.detail(seeker != null && seeker.saved.contains(id));
        o.addProperty("ApplicationURL", url() + "apply?postingId=" + p.id); // the server's web form (a hiring event's RSVP)
        return json(o);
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
        // The older profile's video question (id 7) answers with the uploaded video's address.
        JsonObject video = s.docs.get("profile-modules/video");
        o.remove("Video");
        if (video != null) o.add("Video", new JsonParser().parse("{id:'7',type:31,text:'Tell us about yourself and why you would be great for this job.',"
                + "answer:{answers:['" + str(video, "Url") + "']}}"));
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
            // A wrong current password is a validation error (412), not a lost session (401).
            if (basic(auth) != seeker) return error(412, "InvalidCredentials", "The current password is incorrect.");
            seeker.password = str(r.json(), "NewPassword");
            seeker.token = UUID.randomUUID().toString();
            JsonObject o = new JsonObject();
            o.addProperty("AuthToken", seeker.token);
            return json(o);
        }
        if (auth == null || !auth.endsWith(seeker.token)) return error(401, "Unauthorized", "Sign in again.");
        // The older API client names the profile's fields starting lower case and writes dates in Gson's default form,
        // reading them back as ISO 8601 with their offset.
        boolean older = olderClient(r);
        switch (m + " " + rest) {
            case "GET ": return json(older ? olderProfile(profileOf(seeker)) : profileOf(seeker));
            case "PUT ":
                JsonObject update = older ? fromOlderProfile(r.json()) : r.json();
                update.remove("JobSeekerId");
                update.remove("AuthToken");
                merge(seeker.profile, update);
                return json(older ? olderProfile(profileOf(seeker)) : profileOf(seeker));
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
                        r.q("num") == null ? PAGE : Integer.parseInt(r.q("num")), seeker, null));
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
            // A first apply answers as the share stood (1); a later one answers already applied (2).
            if (share.get("Status").getAsInt() == 1) apply(seeker, Posting.byId(str(share, "PostingId")), null, s[4]);
            return json(share);
        }
        if (rest.equals("profile-modules") && m.equals("GET")) {
            JsonObject o = new JsonObject();
            o.add("List", modules(seeker, MODULES));
            return json(o);
        }
        if (rest.equals("profile-modules/traitify/careers")) {
            JsonObject o = new JsonObject();
            if (m.equals("PUT")) {
                JsonObject body = r.json();
                JsonObject results = Assessment.results(body.has("Slides") ? body.getAsJsonArray("Slides") : new JsonArray(), url());
                if (results == null) return error(412, "Slides", "Answer every slide of the quiz.");
                o.addProperty("Status", 3); // TraitifyResponseModel: NOT_STARTED 1, AWAITING_RESULTS 2, COMPLETE 3
                o.add("Results", results);
                seeker.docs.put("profile-modules/traitify", o);
                return json(results);
            }
            o.addProperty("Status", 1);
            return json(seeker.docs.getOrDefault("profile-modules/traitify", o));
        }
        if (rest.equals("profile-modules/photo") && (m.equals("PUT") || m.equals("DELETE"))) {
            document(seeker, m, rest, r.json());
            // The picture is served at photos/{id}; the profile (JobSeeker ImageUrl) names it, a new address for each picture.
            if (m.equals("PUT")) seeker.profile.addProperty("ImageUrl", url() + "photos/" + seeker.id + "?v=" + nextId++);
            else seeker.profile.remove("ImageUrl");
            JsonObject o = new JsonObject();
            o.add("ImageUrl", seeker.profile.get("ImageUrl"));
            return json(o);
        }
        if (rest.equals("multipart-video") && m.equals("POST")) {
            // The recorded take (the form's videoFile part) is the video module, kept in it as the photo module keeps its picture
            // (its DELETE removes both) and served at videos/{id}, a new address for each take.
            byte[] video = part(r, "videoFile");
            if (video == null) return error(400, "videoFile", "Send the video as the videoFile part of a multipart form.");
            JsonObject o = new JsonObject();
            o.addProperty("Url", url() + "videos/" + seeker.id + "?v=" + nextId++);
            o.addProperty("IsPending", false);
            o.addProperty("Data", Base64.getEncoder().encodeToString(video));
            seeker.docs.put("profile-modules/video", o);
            return empty();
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
        apply(s, p, "http://" + r.headers.getFirst("Host") + "/", null);
        return new Reply(302, "", "text/plain", "Location", "/after-apply?postingId=" + p.id);
    }

    /**
     * Records an application as the app lists it (ApplicationStatusAdapter): one made with the profile (its share) was
     * delivered (3); an RSVP to a hiring event books an interview there (6); any other has no status the server can tell
     * (0). One made on the web form carries that form's site's page of it (site: the address the form was reached at).
     */
    private void apply(Seeker s, Posting p, String site, String profileShareId) {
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
        a.addProperty("Status", profileShareId != null ? 3 : p.hiringEvent ? 6 : 0);
        if (site != null) a.addProperty("ApplicationUrl", site + "applications/" + id);
        a.addProperty("ProfileShareId", profileShareId);
        a.addProperty("UserArchived", false);
        s.applications.put(id, a);
    }

    // ---- The older native application form: v1/inflight-applications ----

    /** Starts a job seeker's form for a posting: contact details, then whether they may work in the country. */
    private Reply startApplication(JsonObject post) {
        Seeker seeker = seekers.get(str(post, "jobSeekerId"));
        Posting p = Posting.byId(str(post, "postingId"));
        if (seeker == null || p == null) return error(404, "NotFound", "No job seeker or posting for this application");
        JsonObject a = new JsonObject();
        a.addProperty("id", "IA" + nextId++);
        a.addProperty("jobSeekerId", seeker.id);
        a.addProperty("postingId", p.id);
        a.addProperty("jobTitle", p.title);
        a.addProperty("company", p.company);
        a.addProperty("nativeSupport", 1);
        a.addProperty("specificationType", 41);
        JsonArray groups = new JsonParser().parse("[{id:-1,questions:[{id:'1',type:1,text:'First Name'},{id:'2',type:1,text:'Last Name'},"
                + "{id:'3',type:13,text:'Phone Number'}]},{id:1,questions:[{id:'4',type:3,text:'Are you authorized to work in the United States?',"
                + "possibleAnswers:[{value:'1',text:'Yes'},{value:'0',text:'No'}],answer:{answers:[]}}]}]").getAsJsonArray();
        groups.get(0).getAsJsonObject().addProperty("heading", "How can " + p.company + " reach you?");
        // The work question's page shows its group's heading as the question.
        groups.get(1).getAsJsonObject().add("heading", groups.get(1).getAsJsonObject().getAsJsonArray("questions").get(0).getAsJsonObject().get("text"));
        a.add("groups", groups);
        inflight.put(a.get("id").getAsString(), a);
        return json(a);
    }

    /** Keeps the answers sent; a "No" to the work question knocks the seeker out, else the first save asks for a review and the next applies. */
    private JsonObject saveApplication(JsonObject a, JsonObject put) {
        if (put.has("groups")) a.add("groups", put.get("groups"));
        boolean knockedOut = false;
        for (JsonElement g : a.getAsJsonArray("groups"))
            knockedOut |= g.getAsJsonObject().get("id").getAsInt() == 1 && g.toString().contains("\"answers\":[\"0\"]");
        int type = knockedOut ? 37 : a.get("specificationType").getAsInt() == 42 ? 16 : 42;
        if (type == 16) apply(seekers.get(str(a, "jobSeekerId")), Posting.byId(str(a, "postingId")), null, null);
        a.addProperty("specificationType", type);
        return a;
    }

    // ---- Helpers ----

    /** A page of search results; each item with its distance from the search's centre when a search (f) with one is given. */
    private JsonObject collection(List<Posting> postings, int start, int num, Seeker seeker, Filter f) {
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(postings.size(), start + num); i++) {
            Posting p = postings.get(i);
            list.add(p.item(seeker != null && seeker.saved.contains(p.id), f == null ? null : f.distance(p), i + 1));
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

    /** The content of a multipart form's part of that name (the bytes of a file sent), or null. */
    private static byte[] part(Req r, String name) {
        String type = String.valueOf(r.headers.getFirst("Content-Type"));
        if (!type.startsWith("multipart/")) return null;
        // ISO 8859-1 keeps each byte as one char, so a file's bytes come back unchanged.
        String body = new String(r.bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]*)\"?.*", "$1")))) {
            int head = part.indexOf("\r\n\r\n");
            if (head >= 0 && part.substring(0, head).contains("name=\"" + name + "\""))
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private JsonElement record(String path, JsonElement body) {
        recorded.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
        return body;
    }

    /** Whether the older API client (com.velvevel.api) sent the request: it sends app_id but no header the current clients add to it. */
    private static boolean olderClient(Req r) {
        return r.headers.getFirst("app_id") != null && r.headers.getFirst("X-ContextId") == null && r.headers.getFirst("X-TestGroup") == null;
    }

    /** The profile as the older API client sent it, in the server's names (its phone is PhoneNumber), its birth date as the other dates are kept. */
    private static JsonObject fromOlderProfile(JsonObject older) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : older.entrySet())
            o.add(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
        if (o.has("Phone")) o.add("PhoneNumber", o.remove("Phone"));
        String birthDate = str(o, "BirthDate");
        if (birthDate != null) {
            try {
                java.util.Date date = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.DEFAULT, java.text.DateFormat.DEFAULT, Locale.US).parse(birthDate);
                o.addProperty("BirthDate", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(date.toInstant().atZone(ZoneId.systemDefault())));
            } catch (java.text.ParseException ignored) {
                // already in the server's form
            }
        }
        return o;
    }

    /** The profile as the older API client reads it (PhoneNumber as its phone). */
    private static JsonObject olderProfile(JsonObject profile) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : profile.entrySet())
            o.add(Character.toLowerCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
        if (o.has("phoneNumber")) o.add("phone", o.remove("phoneNumber"));
        String birthDate = str(profile, "BirthDate");
        if (birthDate != null)
            o.addProperty("birthDate", withOffset(java.time.LocalDateTime.parse(birthDate)));
        return o;
    }

    /** A date as the older API client reads it: ISO 8601 with its offset here. */
    private static String withOffset(java.time.LocalDateTime date) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(date.atZone(ZoneId.systemDefault()));
    }

    /** A page of postings (collection, from postings' start) with its dates as the older API client reads them. */
    private static JsonObject withOffsetDates(JsonObject page, List<Posting> postings, int start) {
        JsonArray items = page.getAsJsonArray("List");
        for (int i = 0; i < items.size(); i++) items.get(i).getAsJsonObject().addProperty("Date", withOffset(postings.get(start + i).date));
        return page;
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

    private static Reply legal(String name) {
        return page(name, "The " + name + " of this service.");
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
