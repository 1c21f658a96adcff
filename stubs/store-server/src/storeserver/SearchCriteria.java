package storeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Magento's searchCriteria query parameters: filter groups (AND of groups, OR inside a group), sort orders and
 * paging, in both spellings the app sends (filter_groups / filterGroups, current_page / currentPage, page_size /
 * pageSize, sortOrders / sort_orders, condition_type / conditionType).
 */
final class SearchCriteria {

    static final class Filter {
        String field;
        String value = "";
        String condition = "eq";
    }

    static final class Sort {
        String field;
        boolean descending;
    }

    final List<List<Filter>> groups = new ArrayList<>();
    final List<Sort> sorts = new ArrayList<>();
    int currentPage = 1;
    int pageSize = 0;

    private static final Pattern FILTER = Pattern.compile(
            "searchCriteria\\[(?:filter_groups|filterGroups)]\\[(\\d+)]\\[filters]\\[(\\d+)]\\[(\\w+)]");
    private static final Pattern SORT = Pattern.compile(
            "searchCriteria\\[(?:sortOrders|sort_orders)]\\[(\\d+)]\\[(\\w+)]");

    SearchCriteria(Map<String, String> query) {
        TreeMap<Integer, TreeMap<Integer, Filter>> filters = new TreeMap<>();
        TreeMap<Integer, Sort> sortMap = new TreeMap<>();
        for (Map.Entry<String, String> e : query.entrySet()) {
            String key = e.getKey().replace(" ", "");
            Matcher f = FILTER.matcher(key);
            Matcher s = SORT.matcher(key);
            if (f.matches()) {
                Filter filter = filters.computeIfAbsent(Integer.parseInt(f.group(1)), k -> new TreeMap<>())
                        .computeIfAbsent(Integer.parseInt(f.group(2)), k -> new Filter());
                switch (f.group(3)) {
                    case "field": filter.field = e.getValue(); break;
                    case "value": filter.value = e.getValue(); break;
                    default: filter.condition = e.getValue(); break;
                }
            } else if (s.matches()) {
                Sort sort = sortMap.computeIfAbsent(Integer.parseInt(s.group(1)), k -> new Sort());
                if (s.group(2).equals("field")) {
                    sort.field = e.getValue();
                } else {
                    sort.descending = e.getValue().equalsIgnoreCase("DESC");
                }
            } else if (key.equals("searchCriteria[current_page]") || key.equals("searchCriteria[currentPage]")) {
                currentPage = Math.max(1, Integer.parseInt(e.getValue().trim()));
            } else if (key.equals("searchCriteria[page_size]") || key.equals("searchCriteria[pageSize]")) {
                pageSize = Integer.parseInt(e.getValue().trim());
            }
        }
        for (TreeMap<Integer, Filter> group : filters.values()) {
            List<Filter> list = new ArrayList<>();
            for (Filter filter : group.values()) {
                if (filter.field != null) {
                    list.add(filter);
                }
            }
            if (!list.isEmpty()) {
                groups.add(list);
            }
        }
        for (Sort sort : sortMap.values()) {
            if (sort.field != null) {
                sorts.add(sort);
            }
        }
    }

    /** The value of the first filter on {@code field}, or null. */
    String value(String field) {
        for (List<Filter> group : groups) {
            for (Filter filter : group) {
                if (filter.field.equals(field)) {
                    return filter.value;
                }
            }
        }
        return null;
    }

    /**
     * Whether an item passes every group. {@code fieldValues} gives an item's values for a field (an item may have
     * several, e.g. its categories); null when the item does not know the field, which then does not filter.
     */
    <T> boolean matches(T item, BiFunction<T, String, List<String>> fieldValues) {
        for (List<Filter> group : groups) {
            boolean any = false;
            boolean known = false;
            for (Filter filter : group) {
                List<String> values = fieldValues.apply(item, filter.field);
                if (values == null) {
                    continue;
                }
                known = true;
                for (String v : values) {
                    if (test(filter, v)) {
                        any = true;
                        break;
                    }
                }
            }
            if (known && !any) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(Filter filter, String actual) {
        String want = filter.value.trim();
        switch (filter.condition) {
            case "like": {
                String pattern = want.replace("\\", "");
                String regex = "(?is)" + Pattern.quote(pattern).replace("%", "\\E.*\\Q");
                return actual != null && actual.matches(regex);
            }
            case "in":
                for (String w : want.split(",")) {
                    if (w.trim().equalsIgnoreCase(actual)) {
                        return true;
                    }
                }
                return false;
            case "nin":
                return !test(copy(filter, "in"), actual);
            case "neq":
                return !want.equalsIgnoreCase(actual);
            case "gteq":
            case "from":
                return number(actual) >= number(want);
            case "lteq":
            case "to":
                return number(actual) <= number(want);
            case "gt":
                return number(actual) > number(want);
            case "lt":
                return number(actual) < number(want);
            // Any condition not handled above falls back to case-insensitive equality in this
            // stub, so Magento condition types such as null, notnull, nlike, finset, nfinset and
            // moreq are all treated here as eq.
            default:
                return want.equalsIgnoreCase(actual);
        }
    }

    private static Filter copy(Filter filter, String condition) {
        Filter f = new Filter();
        f.field = filter.field;
        f.value = filter.value;
        f.condition = condition;
        return f;
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Sorts items by the sort orders, reading a field with {@code field}. */
    <T> void sort(List<T> items, BiFunction<T, String, String> field) {
        Comparator<T> comparator = null;
        for (Sort sort : sorts) {
            Comparator<T> c = (a, b) -> compare(field.apply(a, sort.field), field.apply(b, sort.field));
            if (sort.descending) {
                c = c.reversed();
            }
            comparator = comparator == null ? c : comparator.thenComparing(c);
        }
        if (comparator != null) {
            items.sort(comparator);
        }
    }

    private static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        double x = number(a);
        double y = number(b);
        if (!Double.isNaN(x) && !Double.isNaN(y)) {
            return Double.compare(x, y);
        }
        return a.compareToIgnoreCase(b);
    }

    /** The page the criteria ask for, and the search_criteria echo that the app reads current_page from. */
    <T> List<T> page(List<T> items) {
        if (pageSize <= 0) {
            return items;
        }
        int from = Math.min(items.size(), (currentPage - 1) * pageSize);
        return items.subList(from, Math.min(items.size(), from + pageSize));
    }

    JsonObject echo() {
        JsonObject o = new JsonObject();
        o.addProperty("current_page", currentPage);
        if (pageSize > 0) {
            o.addProperty("page_size", pageSize);
        }
        return o;
    }

    static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
