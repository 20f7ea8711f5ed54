/*
 * Stand-in for the app's backend (the REST server behind service/ApiService): the business
 * profile endpoints. Categories, personas and the location lists are read from the seeded lists;
 * a profile is created, read and updated (basic info, contacts, address, service areas,
 * categories and persona answers) in the same "business_profiles" list the dashboard reads, with
 * its verification documents, portfolio albums and services. Each answer has the shape its caller
 * parses: the basic info as model.v2.base.businessprofile.BusinessProfile under response.data.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Reply.arr;
import static backend.Reply.obj;

public class BusinessProfileRoutes {

    static final String NOT_FOUND = "Profil bisnis tidak ditemukan.";

    static void register(BackendServer server) {
        server.route("GET", "/api/v1/category_listings.json", BusinessProfileRoutes::categoryList);
        server.route("GET", "/api/v2/parent_categories.json", BusinessProfileRoutes::parentCategories);
        server.route("GET", "/api/v2/parent_categories/categories.json", BusinessProfileRoutes::categoriesOfParent);
        server.route("GET", "/api/v2/business_profiles/matching_personas.json", BusinessProfileRoutes::personas);
        server.route("GET", "/api/v1/get_auto_completion_location_lists.json", BusinessProfileRoutes::locations);
        server.route("POST", "/api/v1/get_auto_completion_location_lists/districts", BusinessProfileRoutes::districts);
        server.route("GET", "/api/v1/get_auto_completion_location_lists/district", BusinessProfileRoutes::districtsOfCity);
        server.route("POST", "/api/v1/get_auto_completion_location_lists/sub_districts", BusinessProfileRoutes::subDistricts);
        server.route("GET", "/api/v2/business_profiles/basic_info.json", BusinessProfileRoutes::basicInfo);
        server.route("POST", "/api/v2/business_profiles.json", BusinessProfileRoutes::create);
        server.route("PUT", "/api/v2/business_profiles.json", BusinessProfileRoutes::update);
        server.route("POST", "/api/v2/business_profiles/update_business_documents.json", BusinessProfileRoutes::documents);
        server.route("POST", "/api/v2/albums", BusinessProfileRoutes::createAlbum);
        server.route("PUT", "/api/v2/albums", BusinessProfileRoutes::updateAlbum);
        server.route("DELETE", "/api/v2/albums", BusinessProfileRoutes::deleteAlbum);
        server.route("GET", "/api/v2/business_profiles/services.json", BusinessProfileRoutes::services);
        server.route("POST", "/api/v2/services.json", BusinessProfileRoutes::saveService);
        server.route("PUT", "/api/v2/services.json", BusinessProfileRoutes::saveService);
    }

    /** getCategoryList (token: mobile_token): every category with its parent's name as community. */
    static Reply categoryList(State state, Request request) {
        state.user(request.query("mobile_token"));
        return Reply.ok(obj("services", arr(categories(state, state.where("categories", c -> true)))));
    }

    /** Categories in the shape of model.v2.base.parentcategory.Category. */
    static List<ObjectNode> categories(State state, List<ObjectNode> found) {
        List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode category : found) {
            items.add(obj("id", category.path("id").asInt(), "name", category.path("name"),
                    "community", state.name("parent_categories", category.path("parent_category_id").asInt())));
        }
        return items;
    }

    /** getParentCategories (token: request[mobile_token]). */
    static Reply parentCategories(State state, Request request) {
        state.user(request.query("request[mobile_token]"));
        return Reply.ok(obj("response", obj("status", 200,
                "data", obj("parent_categories", state.list("parent_categories").deepCopy()))));
    }

    /** getCategoriesByParentId (token: request[mobile_token]): the parent's categories. */
    static Reply categoriesOfParent(State state, Request request) {
        state.user(request.query("request[mobile_token]"));
        int parentId = request.intQuery("request[parent_category_id]", 0);
        List<ObjectNode> found = state.where("categories", c -> c.path("parent_category_id").asInt() == parentId);
        return Reply.ok(obj("response", obj("status", 200, "data", obj("categories", arr(categories(state, found))))));
    }

    /**
     * getPersonaList (no token): the persona questions of the categories in business_category_ids
     * ("11,15"); the ones the provider may not change go under unchangable_matching_personas.
     */
    static Reply personas(State state, Request request) {
        List<Integer> ids = new ArrayList<>();
        for (String id : String.valueOf(request.query("business_category_ids")).split(",")) {
            if (id.trim().matches("\\d+")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        ArrayNode changeable = Reply.JSON.createArrayNode();
        ArrayNode unchangeable = Reply.JSON.createArrayNode();
        for (ObjectNode persona : state.where("personas", p -> ids.contains(p.path("category_id").asInt()))) {
            boolean editable = persona.path("editable").asBoolean();
            (editable ? changeable : unchangeable).add(obj("id", persona.path("id"),
                    "question_customer", persona.path("question_customer"),
                    "question_sp", persona.path("question_sp"),
                    "question_type", persona.path("question_type"),
                    "required", persona.path("required").asBoolean(),
                    "editable", editable,
                    "editable_by_sp", editable ? "changable" : "unchangable",
                    "options", persona.path("options").deepCopy()));
        }
        return Reply.ok(obj("response", obj("data", obj("matching_personas", changeable,
                "unchangable_matching_personas", unchangeable))));
    }

    /** getLocationList (token: mobile_token): countries, states (provinces) and cities. */
    static Reply locations(State state, Request request) {
        state.user(request.query("mobile_token"));
        List<ObjectNode> states = new ArrayList<>();
        for (ObjectNode province : state.where("provinces", p -> true)) {
            states.add(obj("id", province.path("id").asInt(), "name", province.path("name"),
                    "country_id", province.path("country_id").asInt()));
        }
        List<ObjectNode> cities = new ArrayList<>();
        for (ObjectNode city : state.where("cities", c -> true)) {
            cities.add(obj("id", city.path("id").asInt(), "name", city.path("name"),
                    "area_id", city.path("province_id").asInt()));
        }
        return Reply.ok(obj("countries", state.list("countries").deepCopy(), "states", arr(states), "cities", arr(cities)));
    }

    /** getDistricts (token: multipart mobile_token): the districts of the city_ids[] parts. */
    static Reply districts(State state, Request request) {
        state.user(request.field("mobile_token"));
        return Reply.ok(placesIn(state, "districts", "city_id", request.fields("city_ids[]")));
    }

    /** getLocationDistrict (no token): the districts of one city. */
    static Reply districtsOfCity(State state, Request request) {
        return Reply.ok(placesIn(state, "districts", "city_id", Arrays.asList(String.valueOf(request.query("city_id")))));
    }

    /** getSubDistricts (token: multipart mobile_token): the sub-districts of the district_ids[] parts. */
    static Reply subDistricts(State state, Request request) {
        state.user(request.field("mobile_token"));
        return Reply.ok(placesIn(state, "sub_districts", "district_id", request.fields("district_ids[]")));
    }

    private static ArrayNode placesIn(State state, String list, String parentKey, List<String> parentIds) {
        ArrayNode places = Reply.JSON.createArrayNode();
        for (ObjectNode place : state.where(list, p -> parentIds.contains(p.path(parentKey).asText()))) {
            places.add(obj("id", place.path("id").asInt(), "name", place.path("name")));
        }
        return places;
    }

    /** getBusinessProfileBasicInfo (token: request[mobile_token]): one of the user's profiles. */
    static Reply basicInfo(State state, Request request) {
        ObjectNode user = state.user(request.query("request[mobile_token]"));
        ObjectNode bp = profileOf(state, user, request.intQuery("request[data][business_profile_id]", 0));
        return bp == null ? Reply.ok(obj("error", NOT_FOUND)) : Reply.ok(profileAnswer(state, bp));
    }

    /**
     * createBusinessProfileBasicInfo (multipart, token: request[mobile_token]): a published
     * profile of the user, from the basic info, contacts, address, areas, categories and the
     * chosen persona options. A missing name, category or address location answers
     * validation_errors.
     */
    static Reply create(State state, Request request) {
        ObjectNode user = state.user(request.field("request[mobile_token]"));
        String now = LocalDateTime.now().format(AccountRoutes.STAMP);
        ObjectNode bp = obj("id", state.nextId("business_profiles"), "user_id", user.path("id").asInt(),
                "published", true, "verified_pro", false, "is_premium", false, "super_partner", false,
                "business_document_validated", false, "is_verify_phone", false, "auto_approve_quote", false,
                "not_receive_request", false, "isexpress", false, "is_accept_payment_credit", true,
                "created_at", now, "country_ids", Reply.JSON.createArrayNode(), "province_ids", Reply.JSON.createArrayNode(),
                "city_ids", Reply.JSON.createArrayNode(), "district_ids", Reply.JSON.createArrayNode(), "sub_district_ids", Reply.JSON.createArrayNode(),
                "category_ids", Reply.JSON.createArrayNode(), "phones", Reply.JSON.createArrayNode(), "emails", Reply.JSON.createArrayNode(),
                "matching_personas", Reply.JSON.createObjectNode(), "bank", null,
                "albums", Reply.JSON.createArrayNode(), "services", Reply.JSON.createArrayNode(), "documents", Reply.JSON.createArrayNode());
        List<String> errors = apply(state, bp, request);
        if (!errors.isEmpty()) {
            return Reply.ok(obj("validation_errors", errors));
        }
        bp.put("updated_at", now);
        state.add("business_profiles", bp);
        return Reply.ok(profileAnswer(state, bp));
    }

    /** updateBusinessProfileBasicInfo: the same parts plus business_profile_id and contact ids. */
    static Reply update(State state, Request request) {
        ObjectNode user = state.user(request.field("request[mobile_token]"));
        ObjectNode bp = profileOf(state, user, number(request.field("request[data][business_profile_id]")));
        if (bp == null) {
            return Reply.ok(obj("error", NOT_FOUND));
        }
        ObjectNode changed = bp.deepCopy();
        List<String> errors = apply(state, changed, request);
        if (!errors.isEmpty()) {
            return Reply.ok(obj("validation_errors", errors));
        }
        changed.put("updated_at", LocalDateTime.now().format(AccountRoutes.STAMP));
        bp.setAll(changed);
        return Reply.ok(profileAnswer(state, bp));
    }

    /**
     * Writes the sent parts into the profile. Id lists that were not sent keep their values, and
     * so do the city and category lists the profile may not change; a single district_id fills
     * the service districts of a profile that has none.
     */
    private static List<String> apply(State state, ObjectNode bp, Request request) {
        String data = "request[data]";
        String name = request.field(data + "[name]");
        if (name != null) {
            bp.put("name", name.trim());
            bp.put("slug", name.trim().toLowerCase().replaceAll("[^a-z0-9]+", "-"));
        }
        for (String key : new String[]{"description", "fax"}) {
            if (request.field(data + "[" + key + "]") != null) {
                bp.put(key, request.field(data + "[" + key + "]"));
            }
        }
        boolean canChangeCity = canChange(bp, "city");
        boolean canChangeCategory = canChange(bp, "category");
        setIds(bp, "country_ids", request.fields(data + "[country_ids][]"), true);
        setIds(bp, "province_ids", request.fields(data + "[area_ids][]"), canChangeCity);
        setIds(bp, "city_ids", request.fields(data + "[city_ids][]"), canChangeCity);
        setIds(bp, "district_ids", request.fields(data + "[district_ids][]"), true);
        setIds(bp, "sub_district_ids", request.fields(data + "[sub_district_ids][]"), true);
        setIds(bp, "category_ids", request.fields(data + "[business_category_ids][]"), canChangeCategory);
        for (String key : new String[]{"area", "city", "district"}) {
            if (request.field(data + "[" + key + "_id]") != null) {
                bp.put("address_" + key + "_id", number(request.field(data + "[" + key + "_id]")));
            }
        }
        if (bp.path("district_ids").size() == 0 && bp.path("address_district_id").asInt() > 0) {
            bp.withArray("district_ids").add(bp.path("address_district_id").asInt());
        }
        contacts(bp.withArray("emails"), request, data + "[emails_attributes]", "content");
        contacts(bp.withArray("phones"), request, data + "[phones_attributes]", "number");
        ArrayNode address = Reply.JSON.createArrayNode().add(bp.path("address").asText(""));
        contacts(address, request, data + "[addresses_attributes]", "content");
        bp.put("address", address.path(0).asText(""));
        answers(state, bp, request.fields(data + "[additional_tag_option_ids][]"));
        for (Request.Part file : request.files()) {
            if (file.name.equals(data + "[business_logo]")) {
                bp.put("logo", state.storeFile("logo-" + bp.path("id").asInt(), file));
            }
        }
        List<String> errors = new ArrayList<>();
        if (bp.path("name").asText("").isEmpty()) {
            errors.add("Nama bisnis wajib diisi.");
        }
        if (bp.path("category_ids").size() == 0) {
            errors.add("Pilih minimal satu kategori.");
        }
        if (state.find("cities", bp.path("address_city_id").asInt()) == null
                || state.find("districts", bp.path("address_district_id").asInt()) == null) {
            errors.add("Provinsi, kota dan kecamatan alamat wajib diisi.");
        }
        return errors;
    }

    /** A verified profile keeps its service cities and categories; its districts may change. */
    static boolean canChange(ObjectNode bp, String field) {
        return field.equals("district") || !bp.path("business_document_validated").asBoolean();
    }

    private static void setIds(ObjectNode bp, String key, List<String> sent, boolean allowed) {
        if (allowed && !sent.isEmpty()) {
            ArrayNode ids = bp.putArray(key);
            sent.stream().map(BusinessProfileRoutes::number).distinct().forEach(ids::add);
        }
    }

    /**
     * Nested attributes as Rails reads them: rows [i][id] / [i][content] / [i][_destroy]. A row
     * without id is added, a row with id (the value's 1-based position) replaces or, with
     * _destroy, removes that value.
     */
    private static void contacts(ArrayNode values, Request request, String prefix, String field) {
        List<String> kept = new ArrayList<>();
        values.forEach(v -> kept.add(v.asText()));
        List<String> added = new ArrayList<>();
        for (int i = 0; request.field(prefix + "[" + i + "][" + field + "]") != null; i++) {
            String value = request.field(prefix + "[" + i + "][" + field + "]").trim();
            int id = number(request.field(prefix + "[" + i + "][id]"));
            if (id < 1 || id > kept.size()) {
                added.add(value);
            } else {
                kept.set(id - 1, "1".equals(request.field(prefix + "[" + i + "][_destroy]")) ? null : value);
            }
        }
        values.removeAll();
        kept.stream().filter(v -> v != null && !v.isEmpty()).forEach(values::add);
        added.stream().filter(v -> !v.isEmpty()).forEach(values::add);
    }

    /** The chosen persona options, when sent, become the answers kept per category. */
    private static void answers(State state, ObjectNode bp, List<String> optionIds) {
        if (optionIds.isEmpty()) {
            return;
        }
        ObjectNode answers = bp.putObject("matching_personas");
        for (ObjectNode persona : state.where("personas", p -> true)) {
            for (JsonNode option : persona.path("options")) {
                if (optionIds.contains(option.path("uuid").asText())) {
                    answers.withArray(persona.path("category_id").asText()).add(obj(
                            "persona_id", persona.path("id"), "answer", option.path("option")));
                }
            }
        }
    }

    /**
     * createDocumentVerification (multipart, token: request[mobile_token]): each sent
     * business_documents_attributes[i] pair (file and type slug) fills that document of the
     * profile. The caller reads a non-null status as success and error as refusal.
     */
    static Reply documents(State state, Request request) {
        ObjectNode user = state.user(request.field("request[mobile_token]"));
        ObjectNode bp = profileOf(state, user, number(request.field("request[data][business_profile_id]")));
        if (bp == null) {
            return Reply.ok(obj("error", NOT_FOUND));
        }
        String prefix = "request[data][business_documents][business_documents_attributes][";
        int sent = 0;
        for (Request.Part file : request.files()) {
            String index = file.name.startsWith(prefix) ? file.name.substring(prefix.length(), file.name.indexOf(']', prefix.length())) : "";
            String slug = request.field(prefix + index + "][name]");
            if (slug == null || state.first("document_types", t -> t.path("slug").asText().equals(slug)) == null) {
                return Reply.ok(obj("error", "Jenis dokumen tidak dikenal."));
            }
            ArrayNode documents = bp.withArray("documents");
            for (int i = documents.size() - 1; i >= 0; i--) {
                if (documents.get(i).path("type").asText().equals(slug)) {
                    documents.remove(i);
                }
            }
            documents.add(obj("type", slug, "file", state.storeFile("doc-" + bp.path("id").asInt(), file)));
            sent++;
        }
        if (sent == 0) {
            return Reply.ok(obj("error", "Tidak ada dokumen yang dikirim."));
        }
        return Reply.ok(obj("status", sent + " dokumen berhasil dikirim dan menunggu verifikasi."));
    }

    /**
     * createAlbum (multipart, token: request[mobile_token]): one album from
     * request[data][album][albums_attributes][0][...] with its photo files; answers all albums
     * of the profile.
     */
    static Reply createAlbum(State state, Request request) {
        ObjectNode bp = albumProfile(state, request);
        String prefix = "request[data][album][albums_attributes][0]";
        ObjectNode album = obj("id", nextId(bp.path("albums")), "photos", Reply.JSON.createArrayNode(),
                "category_id", number(request.field(prefix + "[business_category_id]")));
        setAlbumText(album, request, prefix);
        addPhotos(state, bp, album, request, prefix);
        bp.withArray("albums").add(album);
        return Reply.ok(obj("albums", albums(state, bp)));
    }

    /** updateAlbum: the same parts with the album's [id]; attachments [i][_destroy] + [i][id] remove photos. */
    static Reply updateAlbum(State state, Request request) {
        ObjectNode bp = albumProfile(state, request);
        String prefix = "request[data][album][albums_attributes][0]";
        int albumId = number(request.field(prefix + "[id]"));
        ObjectNode album = null;
        for (JsonNode item : bp.path("albums")) {
            if (item.path("id").asInt() == albumId) {
                album = (ObjectNode) item;
            }
        }
        if (album == null) {
            throw new Reply.Failure(Reply.error(404, "Album tidak ditemukan."));
        }
        setAlbumText(album, request, prefix);
        ArrayNode photos = album.withArray("photos");
        for (int i = 0; i < 50; i++) {
            String attachment = prefix + "[attachments_attributes][" + i + "]";
            if ("1".equals(request.field(attachment + "[_destroy]"))) {
                int photoId = number(request.field(attachment + "[id]"));
                for (int p = photos.size() - 1; p >= 0; p--) {
                    if (photos.get(p).path("id").asInt() == photoId) {
                        photos.remove(p);
                    }
                }
            }
        }
        addPhotos(state, bp, album, request, prefix);
        return Reply.ok(obj("albums", albums(state, bp)));
    }

    /** deleteAlbum (form fields, token: request[mobile_token]): answers status "success". */
    static Reply deleteAlbum(State state, Request request) {
        ObjectNode user = state.user(request.field("request[mobile_token]"));
        ObjectNode bp = profileOf(state, user, number(request.field("request[data][business_profile_id]")));
        int albumId = number(request.field("request[data][album][album_id]"));
        ArrayNode albums = bp == null ? Reply.JSON.createArrayNode() : bp.withArray("albums");
        for (int i = 0; i < albums.size(); i++) {
            if (albums.get(i).path("id").asInt() == albumId) {
                albums.remove(i);
                return Reply.ok(obj("status", "success"));
            }
        }
        return Reply.error(404, "Album tidak ditemukan.");
    }

    private static ObjectNode albumProfile(State state, Request request) {
        ObjectNode user = state.user(request.field("request[mobile_token]"));
        ObjectNode bp = profileOf(state, user, number(request.field("request[data][business_profile_id]")));
        if (bp == null) {
            throw new Reply.Failure(Reply.error(404, NOT_FOUND));
        }
        return bp;
    }

    private static void setAlbumText(ObjectNode album, Request request, String prefix) {
        for (String key : new String[]{"title", "description"}) {
            String value = request.field(prefix + "[" + key + "]");
            if (value == null || value.trim().isEmpty()) {
                throw new Reply.Failure(Reply.error(422, "Nama dan deskripsi album wajib diisi."));
            }
            album.put(key, value.trim());
        }
    }

    private static void addPhotos(State state, ObjectNode bp, ObjectNode album, Request request, String prefix) {
        for (Request.Part file : request.files()) {
            if (file.name.startsWith(prefix + "[attachments_attributes]")) {
                int id = 1;
                for (JsonNode other : bp.path("albums")) {
                    id = Math.max(id, nextId(other.path("photos")));
                }
                id = Math.max(id, nextId(album.path("photos")));
                album.withArray("photos").add(obj("id", id,
                        "file", state.storeFile("album-" + album.path("id").asInt() + "-" + id, file)));
            }
        }
    }

    /** The profile's albums as model.v2.base.businessprofile.Album. */
    static ArrayNode albums(State state, ObjectNode bp) {
        ArrayNode albums = Reply.JSON.createArrayNode();
        for (JsonNode album : bp.path("albums")) {
            List<ObjectNode> images = new ArrayList<>();
            for (JsonNode photo : album.path("photos")) {
                String url = state.url(photo.path("file").asText());
                images.add(obj("id", photo.path("id").asInt(), "url", url, "thumb", url));
            }
            albums.add(obj("id", album.path("id").asText(), "title", album.path("title"),
                    "description", album.path("description"),
                    "business_category_name", state.name("categories", album.path("category_id").asInt()),
                    "images", arr(images)));
        }
        return albums;
    }

    /** getBusinessProfileServices (token: request[mobile_token]): the profile's services. */
    static Reply services(State state, Request request) {
        ObjectNode user = state.user(request.query("request[mobile_token]"));
        ObjectNode bp = profileOf(state, user, request.intQuery("request[data][business_profile_id]", 0));
        if (bp == null) {
            return Reply.ok(obj("error", NOT_FOUND));
        }
        List<ObjectNode> services = new ArrayList<>();
        bp.path("services").forEach(s -> services.add(service(state, bp, (ObjectNode) s)));
        return Reply.ok(obj("response", obj("status", 200, "data", obj("service", arr(services)))));
    }

    /**
     * createBusinessProfileService (POST) and updateBusinessProfileService (PUT, data.service_id):
     * title, description and the attachment ids of its images (kept ones or ones postFile
     * stored). A blank title or description answers an error.
     */
    static Reply saveService(State state, Request request) {
        JsonNode body = request.body().path("request");
        JsonNode data = body.path("data");
        ObjectNode user = state.user(body.path("mobile_token").asText(null));
        ObjectNode bp = profileOf(state, user, data.path("business_profile_id").asInt());
        if (bp == null) {
            return Reply.ok(obj("error", NOT_FOUND));
        }
        String title = data.path("title").asText("").trim();
        String description = data.path("description").asText("").trim();
        if (title.isEmpty() || description.isEmpty()) {
            return Reply.ok(obj("error", "Judul dan deskripsi layanan wajib diisi."));
        }
        ArrayNode services = bp.withArray("services");
        ObjectNode service = null;
        if (request.method().equals("PUT")) {
            for (JsonNode item : services) {
                if (item.path("id").asInt() == data.path("service_id").asInt()) {
                    service = (ObjectNode) item;
                }
            }
            if (service == null) {
                return Reply.ok(obj("error", "Layanan tidak ditemukan."));
            }
        } else {
            int id = 1;
            for (ObjectNode other : state.where("business_profiles", b -> true)) {
                id = Math.max(id, nextId(other.path("services")));
            }
            service = services.addObject().put("id", id);
        }
        ArrayNode attachments = Reply.JSON.createArrayNode();
        for (JsonNode imageId : data.path("images")) {
            JsonNode known = null;
            for (JsonNode old : service.path("attachments")) {
                known = old.path("id").asInt() == imageId.asInt() ? old : known;
            }
            ObjectNode uploaded = state.find("attachments", imageId.asInt());
            if (known != null) {
                attachments.add(known.deepCopy());
            } else if (uploaded != null) {
                attachments.add(obj("id", imageId.asInt(), "file", uploaded.path("url")));
            }
        }
        service.put("title", title).put("description", description).set("attachments", attachments);
        return Reply.ok(obj("response", obj("status", 200, "data", obj("service", arr(List.of(service(state, bp, service)))))));
    }

    /** One service as model.v2.base.service.Service. */
    private static ObjectNode service(State state, ObjectNode bp, ObjectNode service) {
        List<ObjectNode> attachments = new ArrayList<>();
        for (JsonNode attachment : service.path("attachments")) {
            attachments.add(obj("id", attachment.path("id").asInt(), "file", state.url(attachment.path("file").asText())));
        }
        return obj("id", service.path("id").asInt(), "title", service.path("title"),
                "description", service.path("description"), "business_profile_id", bp.path("id").asInt(),
                "attachments", arr(attachments));
    }

    /** The user's profile with the id, or null. */
    static ObjectNode profileOf(State state, ObjectNode user, int id) {
        ObjectNode bp = state.find("business_profiles", id);
        return bp != null && bp.path("user_id").asInt() == user.path("id").asInt() ? bp : null;
    }

    /** The basic-info answer: response.status 200 and data.business_profile. */
    static ObjectNode profileAnswer(State state, ObjectNode bp) {
        return obj("response", obj("status", 200, "data", obj("business_profile", basic(state, bp))));
    }

    /** One profile as model.v2.base.businessprofile.BusinessProfile. */
    static ObjectNode basic(State state, ObjectNode bp) {
        int id = bp.path("id").asInt();
        Map<Integer, String> parents = new LinkedHashMap<>();
        List<ObjectNode> categories = new ArrayList<>();
        for (JsonNode categoryId : bp.path("category_ids")) {
            ObjectNode category = state.find("categories", categoryId.asInt());
            if (category != null) {
                int parentId = category.path("parent_category_id").asInt();
                parents.put(parentId, state.name("parent_categories", parentId));
                categories.add(obj("id", categoryId.asInt(), "name", category.path("name"),
                        "matching_personas", personaAnswers(state, bp.path("matching_personas").path(categoryId.asText()))));
            }
        }
        List<ObjectNode> parentItems = new ArrayList<>();
        parents.forEach((parentId, parentName) -> parentItems.add(obj("id", parentId, "name", parentName)));
        List<ObjectNode> emails = new ArrayList<>();
        for (int i = 0; i < bp.path("emails").size(); i++) {
            emails.add(obj("id", i + 1, "email", bp.path("emails").path(i).asText()));
        }
        List<ObjectNode> phones = new ArrayList<>();
        for (int i = 0; i < bp.path("phones").size(); i++) {
            phones.add(obj("id", i + 1, "phone", bp.path("phones").path(i).asText()));
        }
        List<ObjectNode> documents = new ArrayList<>();
        for (JsonNode document : bp.path("documents")) {
            ObjectNode type = state.first("document_types", t -> t.path("slug").asText().equals(document.path("type").asText()));
            String url = state.url(document.path("file").asText());
            documents.add(obj("name", type == null ? document.path("type") : type.path("name"), "url", url, "thumb", url));
        }
        boolean validated = bp.path("business_document_validated").asBoolean();
        JsonNode bank = bp.path("bank");
        return obj("id", id, "name", bp.path("name"), "description", bp.path("description"), "fax", bp.path("fax"),
                "logo", state.url(bp.path("logo").asText(null)), "published", bp.path("published").asBoolean(),
                "status_validated", validated ? "valid" : documents.isEmpty() ? "not_valid" : "pending",
                "is_validated", validated,
                "can_change_city", canChange(bp, "city"), "can_change_category", canChange(bp, "category"),
                "can_change_district", canChange(bp, "district"),
                "area_id", idText(bp, "address_area_id"), "area_name", state.name("provinces", bp.path("address_area_id").asInt()),
                "city_id", idText(bp, "address_city_id"), "city_name", state.name("cities", bp.path("address_city_id").asInt()),
                "district_id", idText(bp, "address_district_id"),
                "district_name", bp.path("address_district_id").asInt() == 0 ? null : state.name("districts", bp.path("address_district_id").asInt()),
                "emails", arr(emails), "phones", arr(phones),
                "addresses", arr(List.of(obj("id", 1, "address", bp.path("address").asText("")))),
                "parent_category", arr(parentItems), "categories", arr(categories),
                "districts", places(state, "districts", bp.path("district_ids")),
                "sub_districts", places(state, "sub_districts", bp.path("sub_district_ids")),
                "business_documents", arr(documents), "portofolio", albums(state, bp),
                "formattedStringParentCategoriesName", String.join(",", parents.values()),
                "formattedStringCategoriesName", names(state, "categories", bp.path("category_ids")),
                "formattedStringCategoriesId", joined(bp.path("category_ids")),
                "formattedStringCountriesName", names(state, "countries", bp.path("country_ids")),
                "formattedStringAreasName", names(state, "provinces", bp.path("province_ids")),
                "formattedStringCitiesName", names(state, "cities", bp.path("city_ids")),
                "formattedStringDistrictName", names(state, "districts", bp.path("district_ids")),
                "formattedStringSubDistrictName", names(state, "sub_districts", bp.path("sub_district_ids")),
                "account_name", bank.path("account_name"), "account_no", bank.path("account_number"),
                "bank_name", bank.path("bank_name"), "bank_branch", bank.path("bank_branch"));
    }

    /** Stored answers {persona_id, answer} as CategoryPersona rows with the chosen options. */
    private static ArrayNode personaAnswers(State state, JsonNode answers) {
        Map<String, ArrayNode> options = new LinkedHashMap<>();
        for (JsonNode answer : answers) {
            ObjectNode persona = state.first("personas", p -> p.path("id").asText().equals(answer.path("persona_id").asText()));
            ArrayNode chosen = options.computeIfAbsent(answer.path("persona_id").asText(), k -> Reply.JSON.createArrayNode());
            for (JsonNode option : persona == null ? Reply.JSON.createArrayNode() : persona.path("options")) {
                if (option.path("option").asText().equals(answer.path("answer").asText())) {
                    chosen.add(option.deepCopy());
                }
            }
        }
        ArrayNode rows = Reply.JSON.createArrayNode();
        options.forEach((personaId, chosen) -> {
            ObjectNode persona = state.first("personas", p -> p.path("id").asText().equals(personaId));
            boolean editable = persona != null && persona.path("editable").asBoolean();
            rows.add(obj("persona_id", personaId, "editable", editable,
                    "editable_by_sp", editable ? "changable" : "unchangable", "options", chosen));
        });
        return rows;
    }

    private static ArrayNode places(State state, String list, JsonNode ids) {
        ArrayNode items = Reply.JSON.createArrayNode();
        ids.forEach(id -> items.add(obj("id", id.asText(), "name", state.name(list, id.asInt()))));
        return items;
    }

    private static String names(State state, String list, JsonNode ids) {
        List<String> names = new ArrayList<>();
        ids.forEach(id -> names.add(state.name(list, id.asInt())));
        return String.join(",", names);
    }

    private static String joined(JsonNode ids) {
        List<String> texts = new ArrayList<>();
        ids.forEach(id -> texts.add(id.asText()));
        return String.join(",", texts);
    }

    private static String idText(ObjectNode bp, String key) {
        return bp.path(key).asInt() == 0 ? null : bp.path(key).asText();
    }

    private static int nextId(JsonNode items) {
        int max = 0;
        for (JsonNode item : items) {
            max = Math.max(max, item.path("id").asInt());
        }
        return max + 1;
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
