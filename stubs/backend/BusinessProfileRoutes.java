/*
 * Stand-in for the app's backend (the REST server behind service/ApiService): the business
 * profile endpoints. The category list is computed from the seeded categories and their parent
 * categories.
 */
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import static backend.Reply.arr;
import static backend.Reply.obj;

public class BusinessProfileRoutes {

    static void register(BackendServer server) {
        server.route("GET", "/api/v1/category_listings.json", BusinessProfileRoutes::categoryList);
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
}
