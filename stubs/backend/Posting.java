// Stand-in data for the replacement backend (backend.Server): the postings it ships, built in code
// because stubs/ is a source root and its non-Java files are not copied to the class path.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class Posting {
    /** City, state code, state name, postal code, latitude, longitude. */
    private static final String[][] CITIES = {
            {"Indianapolis", "IN", "Indiana", "46204", "39.7684", "-86.1581"},
            {"Chicago", "IL", "Illinois", "60601", "41.8781", "-87.6298"},
            {"New York", "NY", "New York", "10001", "40.7506", "-73.9935"},
            {"Austin", "TX", "Texas", "78701", "30.2672", "-97.7431"},
            {"Denver", "CO", "Colorado", "80202", "39.7392", "-104.9903"},
            {"Seattle", "WA", "Washington", "98101", "47.6062", "-122.3321"},
            {"Glen Allen", "VA", "Virginia", "23060", "37.6660", "-77.5064"}};
    /** Company, industry, brand template id. */
    private static final String[][] COMPANIES = {
            {"Corner Grocer", "Retail", "101"}, {"Bluebird Coffee", "Restaurant & Food Service", "102"},
            {"Metro Health", "Healthcare", "103"}, {"Swift Freight", "Transportation & Logistics", "104"},
            {"Brightside Bank", "Banking & Finance", "105"}, {"Summit Hotels", "Hospitality", "106"}};
    /** Title|category|company|city|store|days old|wage|flags (OneClickApply, Promoted, HiringEvent, Expired). */
    private static final String[] ROWS = {
            "Cashier|Cashier|0|0|0|1|11.50|OneClickApply", "Stock Associate|Warehouse|0|0|0|3|12.00|",
            "Barista|Barista|1|0|0|2|10.75|OneClickApply Promoted", "Registered Nurse|Nursing|2|0|0|5|34.00|",
            "Delivery Driver|Driver|3|0|0|4|18.00|Promoted", "Bank Teller|Teller|4|0|0|8|15.50|",
            "Cashier|Cashier|0|1|0|2|13.00|OneClickApply", "Store Manager|Management|0|1|1|10|24.00|",
            "Shift Supervisor|Management|1|1|0|1|16.00|OneClickApply", "Barista|Barista|1|1|1|6|13.25|",
            "Medical Assistant|Nursing|2|1|0|3|19.00|", "Housekeeper|Housekeeping|5|1|0|2|14.00|OneClickApply Promoted",
            "Front Desk Agent|Customer Service|5|1|0|12|15.00|HiringEvent", "Barista|Barista|1|2|0|1|15.50|Promoted",
            "Cashier|Cashier|0|2|0|7|15.00|OneClickApply", "Night Auditor|Customer Service|5|2|0|4|18.50|",
            "Personal Banker|Teller|4|2|0|9|22.00|", "Warehouse Associate|Warehouse|3|2|0|2|17.00|OneClickApply",
            "Licensed Practical Nurse|Nursing|2|2|0|15|27.00|Expired", "Barista|Barista|1|3|0|3|12.50|OneClickApply",
            "Truck Driver|Driver|3|3|0|1|23.00|Promoted", "Customer Service Representative|Customer Service|4|3|0|6|16.00|",
            "Cashier|Cashier|0|3|0|5|12.00|", "Housekeeper|Housekeeping|5|3|0|2|12.75|HiringEvent",
            "Registered Nurse|Nursing|2|4|0|2|36.00|Promoted", "Delivery Driver|Driver|3|4|0|7|19.00|OneClickApply",
            "Bank Teller|Teller|4|4|0|1|16.50|", "Barista|Barista|1|4|0|9|13.50|",
            "Barista|Barista|1|5|0|1|16.75|OneClickApply", "Shift Supervisor|Management|1|5|1|4|19.50|",
            "Stock Associate|Warehouse|0|5|0|2|17.25|", "Front Desk Agent|Customer Service|5|5|0|3|18.00|OneClickApply",
            "Cashier|Cashier|0|6|0|2|12.25|OneClickApply", "Bank Teller|Teller|4|6|0|5|15.25|",
            "Delivery Driver|Driver|3|6|0|3|17.50|", "Housekeeper|Housekeeping|5|6|0|20|12.50|Expired",
            // Indianapolis has more postings than a page of 20 holds.
            "Cashier|Cashier|0|0|1|3|12.25|OneClickApply", "Store Manager|Management|0|0|1|11|23.00|",
            "Stock Associate|Warehouse|0|0|1|1|12.75|", "Barista|Barista|1|0|1|4|11.50|",
            "Shift Supervisor|Management|1|0|1|2|15.75|OneClickApply", "Medical Assistant|Nursing|2|0|1|6|18.50|",
            "Registered Nurse|Nursing|2|0|1|1|33.00|Promoted", "Warehouse Associate|Warehouse|3|0|1|3|16.50|OneClickApply",
            "Truck Driver|Driver|3|0|1|8|22.50|", "Delivery Driver|Driver|3|0|1|9|17.75|", "Personal Banker|Teller|4|0|1|4|21.00|",
            "Customer Service Representative|Customer Service|4|0|1|2|15.50|", "Housekeeper|Housekeeping|5|0|0|3|12.50|OneClickApply",
            "Front Desk Agent|Customer Service|5|0|0|5|14.75|", "Night Auditor|Customer Service|5|0|1|7|17.00|"};
    static final List<Posting> ALL = new ArrayList<>();

    static {
        for (int i = 0; i < ROWS.length; i++) ALL.add(new Posting(String.valueOf(1001 + i), ROWS[i].split("\\|", -1)));
    }

    final String id, title, category, company, industry, brandTemplateId, city, state, stateName, zip, wage;
    final double lat, lng, cityLat, cityLng;
    final LocalDateTime date;
    final List<String> features = new ArrayList<>();
    final boolean expired, hiringEvent;

    private Posting(String id, String[] row) {
        String[] c = COMPANIES[Integer.parseInt(row[2])], place = CITIES[Integer.parseInt(row[3])];
        int company = Integer.parseInt(row[2]), store = Integer.parseInt(row[4]);
        List<String> flags = Arrays.asList(row[7].split(" "));
        this.id = id;
        title = row[0];
        category = row[1];
        this.company = c[0];
        industry = c[1];
        brandTemplateId = c[2];
        city = place[0];
        state = place[1];
        stateName = place[2];
        zip = place[3];
        cityLat = Double.parseDouble(place[4]);
        cityLng = Double.parseDouble(place[5]);
        lat = Math.round((cityLat + 0.006 * company + 0.015 * store) * 1e4) / 1e4;
        lng = Math.round((cityLng - 0.008 * company + 0.01 * store) * 1e4) / 1e4;
        date = LocalDateTime.of(2026, 12, 1, 9, 0).minusDays(Integer.parseInt(row[5]));
        wage = "$" + row[6];
        for (String f : new String[] {"OneClickApply", "Promoted"}) if (flags.contains(f)) features.add(f);
        expired = flags.contains("Expired");
        hiringEvent = flags.contains("HiringEvent");
    }

    static Posting byId(String id) {
        for (Posting p : ALL) if (p.id.equals(id)) return p;
        return null;
    }

    /** The value a search facet filters on; citystate is "city st" in lower case, as the app decodes it. */
    String facet(String name) {
        switch (name) {
            case "category": return category;
            case "company": return company;
            case "industry": return industry;
            default: return (city + " " + state).toLowerCase(Locale.US);
        }
    }

    String facetDisplay(String name) {
        return name.equals("citystate") ? city + ", " + state : facet(name);
    }

    double milesTo(double toLat, double toLng) {
        double dLat = Math.toRadians(toLat - lat), dLng = Math.toRadians(toLng - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(toLat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The profile modules (basic information, availability, work history) a posting taking profile applications asks for. */
    List<Integer> requiredModules() {
        return features.contains("OneClickApply") ? List.of(2, 3, 4) : List.of();
    }

    /** A search result item (SearchCollectionItemResponse). */
    JsonObject item(boolean saved, Double distance, int rank) {
        JsonObject o = common(saved);
        o.addProperty("StateProvName", state);
        o.addProperty("Latitude", lat);
        o.addProperty("Longitude", lng);
        o.addProperty("Rank", rank);
        o.addProperty("AppGoalScore", String.valueOf(Math.round(1000.0 / rank) / 1000.0)); // relevance, falling with the rank
        o.addProperty("SuppressionLevel", 0);
        o.addProperty("IsDirectApply", features.contains("OneClickApply"));
        o.addProperty("PostingImpressionType", features.contains("Promoted") ? "NON_ORGANIC" : "ORGANIC");
        if (distance != null) o.addProperty("Distance", Math.round(distance * 10) / 10.0);
        return o;
    }

    /** The street address of the posting's workplace. */
    String address() {
        return (100 + Integer.parseInt(id) % 900) + " Main St";
    }

    /** A job detail (JobDetailModel). */
    JsonObject detail(boolean saved) {
        JsonObject o = common(saved);
        o.addProperty("StateProvName", stateName);
        o.addProperty("PostalCode", zip);
        o.addProperty("AddressLine1", address());
        o.addProperty("Latitude", String.valueOf(lat));
        o.addProperty("Longitude", String.valueOf(lng));
        o.addProperty("IsExpired", expired);
        o.addProperty("StandardJobTitle", title);
        o.addProperty("Wage", wage);
        o.addProperty("WageType", "Hourly");
        o.addProperty("ApplicationType", features.contains("OneClickApply") ? 7 : 3);
        o.addProperty("BrandId", brandTemplateId);
        o.addProperty("AccountId", "A" + brandTemplateId);
        o.add("Industries", array(industry));
        JsonObject profile = new JsonObject();
        profile.addProperty("IsSupported", !requiredModules().isEmpty());
        profile.addProperty("AppVersionSupported", true);
        profile.add("RequiredModules", new Gson().toJsonTree(requiredModules()));
        o.add("ProfileModules", profile);
        o.addProperty("JobDescription", "<p>" + company + " is hiring a " + title + " in " + city + ", " + state
                + ".</p><ul><li>Pay: " + wage + " an hour</li><li>Category: " + category + "</li></ul>");
        return o;
    }

    private JsonObject common(boolean saved) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("JobTitle", title);
        o.addProperty("Company", company);
        o.addProperty("City", city);
        o.addProperty("StateProvCode", state);
        o.add("Image", new JsonObject()); // no map or logo images
        o.addProperty("Date", date.toString() + ":00");
        o.add("Features", array(features.toArray(new String[0])));
        o.add("Categories", array(category));
        o.addProperty("BrandTemplateId", Integer.parseInt(brandTemplateId));
        o.addProperty("IsSaved", saved);
        o.addProperty("LatLngConfidence", 1);
        o.addProperty("PostingTypeInt", hiringEvent ? 2 : 1);
        return o;
    }

    static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }
}
