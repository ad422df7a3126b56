// Stand-in data for the replacement backend (backend.Server): the personality quiz of the profile's
// personality module. Each slide pictures an activity of one personality type; a type scores the
// share of its slides the seeker answered "me" to, and the results (blend of the two top types,
// breakdown, traits, work environment, careers) follow from those scores.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class Assessment {
    /** Id, name, description, colour, the work it suits, what brightens and what clouds its day. */
    private static final String[][] TYPES = {
            {"builder", "Builder", "You like to work with your hands and see what you made.", "d9822b",
                    "Hands-on tasks with tools and equipment", "Finishing something you can touch.", "Long meetings with nothing to show."},
            {"helper", "Helper", "You like to look after people and make their day better.", "3f9b6b",
                    "A team that serves customers or patients", "Thanks from someone you helped.", "Working alone all day."},
            {"organizer", "Organizer", "You like order, plans and things done on time.", "3a6fb0",
                    "Clear routines and tidy workplaces", "A plan that runs like clockwork.", "Last-minute changes."},
            {"thinker", "Thinker", "You like to figure out how things work and solve problems.", "7a4fa3",
                    "Quiet places to think things through", "A puzzle that finally clicks.", "Rules nobody can explain."},
            {"creator", "Creator", "You like to make new things and show them to others.", "c2456b",
                    "Room to try new ideas", "People enjoying something you made.", "Doing the same thing every day."}};
    /** Per type (in TYPES order): the activities its slides picture. */
    private static final String[][] SLIDES = {{"Fixing a bike", "Building a shelf"}, {"Caring for a patient", "Serving at a food bank"},
            {"Planning a week", "Sorting a stockroom"}, {"Solving a puzzle", "Reading a manual"}, {"Painting a mural", "Decorating a cake"}};
    /** Per type: its traits (name, definition). */
    private static final String[][][] TRAITS = {
            {{"Practical", "Prefers what works to what sounds good."}, {"Steady", "Keeps going until the job is done."},
                    {"Handy", "Good with tools and machines."}, {"Independent", "Works well without being told how."}},
            {{"Caring", "Notices what others need."}, {"Patient", "Stays calm with people."},
                    {"Friendly", "Easy to talk to."}, {"Dependable", "Others can count on them."}},
            {{"Careful", "Pays attention to details."}, {"Punctual", "On time, every time."},
                    {"Methodical", "Works step by step."}, {"Responsible", "Owns their tasks."}},
            {{"Curious", "Wants to know why."}, {"Logical", "Reasons things through."},
                    {"Focused", "Keeps at a hard problem."}, {"Observant", "Spots what others miss."}},
            {{"Imaginative", "Comes up with new ideas."}, {"Expressive", "Shows ideas in their work."},
                    {"Open", "Happy to try new things."}, {"Original", "Does things their own way."}}};
    /** Per type: careers (title, description, degree). */
    private static final String[][][] CAREERS = {
            {{"Maintenance Technician", "Keeps buildings and machines running.", "High school diploma"},
                    {"Warehouse Associate", "Receives, stores and ships goods.", "None"}},
            {{"Medical Assistant", "Helps patients and nurses through the day.", "Certificate"},
                    {"Customer Service Representative", "Helps customers in store or on the phone.", "High school diploma"}},
            {{"Store Manager", "Runs a store's staff, stock and schedule.", "High school diploma"},
                    {"Night Auditor", "Balances the day's accounts at a hotel.", "High school diploma"}},
            {{"Bank Teller", "Handles customers' money and accounts.", "High school diploma"},
                    {"Pharmacy Technician", "Prepares prescriptions and checks orders.", "Certificate"}},
            {{"Barista", "Makes coffee drinks and serves guests.", "None"},
                    {"Visual Merchandiser", "Arranges displays that draw shoppers in.", "None"}}};

    private Assessment() {
    }

    /** The quiz's slides (SlideCollectionModel), their pictures served under base. */
    static JsonObject slides(String base) {
        JsonArray list = new JsonArray();
        for (int t = 0; t < TYPES.length; t++)
            for (int s = 0; s < SLIDES[t].length; s++) {
                JsonObject slide = new JsonObject();
                String id = TYPES[t][0] + "-" + (s + 1);
                slide.addProperty("Id", id);
                slide.addProperty("Position", list.size() + 1);
                slide.addProperty("Caption", SLIDES[t][s]);
                slide.addProperty("ImageDesktop", base + "assessments/traitify/images/" + id + ".png");
                slide.addProperty("ImageDesktopRetina", base + "assessments/traitify/images/" + id + ".png");
                list.add(slide);
            }
        JsonObject o = new JsonObject();
        o.add("List", list);
        return o;
    }

    /** The results (ResultModel) of the answered slides; null when a slide is unknown or unanswered. */
    static JsonObject results(JsonArray answered, String base) {
        Map<String, Integer> yes = new HashMap<>();
        int count = 0;
        for (JsonElement e : answered) {
            JsonObject slide = e.getAsJsonObject();
            String type = slide.has("Id") ? slide.get("Id").getAsString().replaceAll("-\\d+$", "") : "";
            if (!slide.has("Response") || slide.get("Response").isJsonNull() || type(type) < 0) return null;
            if (slide.get("Response").getAsBoolean()) yes.merge(type, 1, Integer::sum);
            count++;
        }
        if (count != Arrays.stream(SLIDES).mapToInt(slides -> slides.length).sum()) return null;
        List<Integer> order = new ArrayList<>();
        for (int t = 0; t < TYPES.length; t++) order.add(t);
        order.sort(Comparator.comparing((Integer t) -> -score(yes, t)));

        JsonArray types = new JsonArray(), traits = new JsonArray(), careers = new JsonArray();
        for (int t : order) {
            JsonObject scored = new JsonObject();
            scored.add("PersonalityType", type(t, base));
            scored.addProperty("Score", score(yes, t));
            types.add(scored);
            for (String[] trait : TRAITS[t]) {
                JsonObject o = new JsonObject(), inner = new JsonObject();
                inner.addProperty("Name", trait[0]);
                inner.addProperty("Definition", trait[1]);
                inner.add("PersonalityType", type(t, base));
                o.add("PersonalityTrait", inner);
                if (traits.size() < 8) traits.add(o);
            }
            for (String[] career : CAREERS[t]) {
                JsonObject o = new JsonObject(), inner = new JsonObject(), level = new JsonObject();
                inner.addProperty("Title", career[0]);
                inner.addProperty("Description", career[1]);
                level.addProperty("Id", career[2].toLowerCase().replace(' ', '-'));
                level.addProperty("Degree", career[2]);
                inner.add("ExperienceLevel", level);
                o.add("Career", inner);
                o.addProperty("Score", score(yes, t));
                careers.add(o);
            }
        }
        String[] first = TYPES[order.get(0)], second = TYPES[order.get(1)];
        JsonObject blend = new JsonObject();
        blend.addProperty("Name", first[1] + "/" + second[1]);
        blend.addProperty("Description", first[2] + " " + second[2]);
        JsonArray blendTypes = new JsonArray(), environments = new JsonArray(), details = new JsonArray();
        for (String[] t : new String[][] {first, second}) {
            blendTypes.add(type(type(t[0]), base));
            JsonObject environment = new JsonObject();
            environment.addProperty("Name", t[4]);
            environments.add(environment);
        }
        details.add(detail("Complement", first[5] + " " + second[5]));
        details.add(detail("Conflict", first[6] + " " + second[6]));
        blend.add("PersonalityTypes", blendTypes);
        blend.add("Environments", environments);
        blend.add("Details", details);

        JsonObject o = new JsonObject();
        o.add("PersonalityBlend", blend);
        o.add("PersonalityTypes", types);
        o.add("PersonalityTraits", traits);
        o.add("CareerMatches", careers);
        return o;
    }

    /** A picture for a slide or badge: a plain tile in its type's colour, as PNG; null for an unknown name. */
    static byte[] image(String name) {
        int t = type(name.replaceAll("(-\\d+)?\\.png$", ""));
        if (t < 0) return null;
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(TYPES[t][3], 16);
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static int score(Map<String, Integer> yes, int t) {
        return 100 * yes.getOrDefault(TYPES[t][0], 0) / SLIDES[t].length;
    }

    private static int type(String id) {
        for (int t = 0; t < TYPES.length; t++) if (TYPES[t][0].equals(id)) return t;
        return -1;
    }

    private static JsonObject type(int t, String base) {
        JsonObject badge = new JsonObject();
        for (String key : new String[] {"ImageBlend", "ImageBreakdown", "ImageTrait"})
            badge.addProperty(key, base + "assessments/traitify/images/" + TYPES[t][0] + ".png");
        JsonObject o = new JsonObject();
        o.addProperty("Id", TYPES[t][0]);
        o.addProperty("Name", TYPES[t][1]);
        o.addProperty("Description", TYPES[t][2]);
        o.add("Badge", badge);
        JsonArray details = new JsonArray();
        details.add(detail("Complement", TYPES[t][5]));
        details.add(detail("Conflict", TYPES[t][6]));
        o.add("Details", details);
        return o;
    }

    private static JsonObject detail(String title, String body) {
        JsonObject o = new JsonObject();
        o.addProperty("Title", title);
        o.addProperty("Body", body);
        return o;
    }
}
