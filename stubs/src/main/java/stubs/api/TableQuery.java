// Part of the stand-in for the app's event API server: the mobile service table reads
// (GET /tables/<name>?$filter=...&$top=&$skip=&$inlinecount=allpages&__includeDeleted=true
// &__systemproperties=...), as the app's table client sends them.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Filters, pages and trims table rows for one read request. The constructor turns the query
 * parameters into and-joined comparison terms, paging bounds and the set of wanted system columns.
 * answer() then drops soft-deleted rows, keeps the rows that match every term, takes the
 * $skip/$top page and removes the "__" columns that were not asked for.
 */
final class TableQuery {

    /** One comparison: field op value. */
    private static final class Term {
        final String field;
        final String op;
        final Object value;

        Term(final String field, final String op, final Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }
    }

    private final List<Term> terms = new ArrayList<>();
    private final int top;
    private final int skip;
    private final boolean inlineCount;
    private final boolean includeDeleted;
    private final List<String> systemProperties = new ArrayList<>();

    /** Reads the query parameters; a filter it can't read throws IllegalArgumentException. */
    TableQuery(final Map<String, String> params) {
        final String filter = params.get("$filter");
        if (filter != null && !filter.trim().isEmpty()) {
            for (String part : splitAnd(filter)) {
                terms.add(parseTerm(part.trim()));
            }
        }
        // $orderby is never read, so rows come back in list order, whereas an OData service sorts
        // by it.
        top = params.containsKey("$top") ? Integer.parseInt(params.get("$top")) : Integer.MAX_VALUE;
        skip = params.containsKey("$skip") ? Integer.parseInt(params.get("$skip")) : 0;
        inlineCount = "allpages".equals(params.get("$inlinecount"));
        includeDeleted = "true".equalsIgnoreCase(params.get("__includeDeleted"));
        final String columns = params.get("__systemproperties");
        if (columns != null) {
            for (String column : columns.split(",")) {
                if (!column.trim().isEmpty()) {
                    systemProperties.add(column.trim().toLowerCase(Locale.US));
                }
            }
        }
    }

    /** The answer over the table's rows: an array, or {results, count} with the inline count. */
    JsonElement answer(final List<JsonObject> rows) {
        final List<JsonObject> matching = new ArrayList<>();
        for (JsonObject row : rows) {
            if (!includeDeleted && isTrue(get(row, "__deleted"))) {
                continue;
            }
            if (matches(row)) {
                matching.add(row);
            }
        }
        final JsonArray page = new JsonArray();
        for (int i = skip; i < matching.size() && page.size() < top; i++) {
            page.add(project(matching.get(i)));
        }
        if (!inlineCount) {
            return page;
        }
        final JsonObject answer = new JsonObject();
        answer.add("results", page);
        answer.addProperty("count", matching.size());
        return answer;
    }

    /** The row with only the system columns asked for (columns starting with "__"). */
    private JsonObject project(final JsonObject row) {
        final JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            final String key = entry.getKey();
            if (!key.startsWith("__") || systemProperties.contains(key.toLowerCase(Locale.US))
                    || systemProperties.contains("*")) {
                copy.add(key, entry.getValue());
            }
        }
        return copy;
    }

    private boolean matches(final JsonObject row) {
        for (Term term : terms) {
            final JsonElement cell = get(row, term.field);
            final int order;
            if (term.value == null) {
                final boolean isNull = cell == null || cell.isJsonNull();
                if (!("eq".equals(term.op) ? isNull : !isNull)) {
                    return false;
                }
                continue;
            }
            if (cell == null || cell.isJsonNull()) {
                if (!"ne".equals(term.op)) {
                    return false;
                }
                continue;
            }
            if (term.value instanceof Date) {
                final Date date = parseDate(cell.getAsString());
                if (date == null) {
                    return false;
                }
                order = date.compareTo((Date) term.value);
            } else if (term.value instanceof Double) {
                order = Double.compare(cell.getAsDouble(), (Double) term.value);
            } else if (term.value instanceof Boolean) {
                order = Boolean.compare(cell.getAsBoolean(), (Boolean) term.value);
            } else {
                order = cell.getAsString().compareTo((String) term.value);
            }
            final boolean ok;
            switch (term.op) {
                case "eq": ok = order == 0; break;
                case "ne": ok = order != 0; break;
                case "gt": ok = order > 0; break;
                case "ge": ok = order >= 0; break;
                case "lt": ok = order < 0; break;
                case "le": ok = order <= 0; break;
                default: ok = false;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** The row's value of a field, matching the name without regard to case. */
    private static JsonElement get(final JsonObject row, final String field) {
        if (row.has(field)) {
            return row.get(field);
        }
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(field)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static boolean isTrue(final JsonElement value) {
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    /** Splits on " and " outside quotes, dropping enclosing parentheses. */
    private static List<String> splitAnd(final String filter) {
        final List<String> parts = new ArrayList<>();
        // Only and-joined comparisons are read and parentheses are erased, so filters using or,
        // not or functions such as substringof give IllegalArgumentException here, while OData
        // accepts them.
        final String text = filter.replace("(", " ").replace(")", " ");
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && text.regionMatches(true, i, " and ", 0, 5)) {
                parts.add(text.substring(start, i));
                start = i + 5;
                i += 4;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }

    private static Term parseTerm(final String text) {
        final String[] pieces = text.split("\\s+", 3);
        if (pieces.length != 3) {
            throw new IllegalArgumentException("Cannot read filter term: " + text);
        }
        final String op = pieces[1].toLowerCase(Locale.US);
        if (!op.matches("eq|ne|gt|ge|lt|le")) {
            throw new IllegalArgumentException("Unknown operator: " + pieces[1]);
        }
        return new Term(pieces[0], op, parseValue(pieces[2].trim()));
    }

    private static Object parseValue(final String text) {
        if ("null".equals(text)) {
            return null;
        }
        if ("true".equals(text) || "false".equals(text)) {
            return Boolean.valueOf(text);
        }
        if (text.startsWith("datetime'") && text.endsWith("'")) {
            final Date date = parseDate(text.substring(9, text.length() - 1));
            if (date == null) {
                throw new IllegalArgumentException("Cannot read date: " + text);
            }
            return date;
        }
        if (text.startsWith("'") && text.endsWith("'") && text.length() >= 2) {
            return text.substring(1, text.length() - 1).replace("''", "'");
        }
        try {
            return Double.valueOf(text.endsWith("L") ? text.substring(0, text.length() - 1) : text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Cannot read value: " + text);
        }
    }

    static Date parseDate(final String text) {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"}) {
            final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }
}
