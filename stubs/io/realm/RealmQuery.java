// Stand-in for Realm Java's io.realm.RealmQuery (in-memory Realm of this host). Conditions are
// joined by AND, or() separates alternatives; field paths go through links and lists
// ("task.id", "pictures.path": a list matches when any element does).
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RealmQuery<E> {
    interface Condition {
        boolean test(Object object);
    }

    interface ValueTest {
        boolean test(Object value);
    }

    final RealmStore store;
    private final Class<E> clazz;
    private final Collection<E> source;
    /** Open groups; each is a list of alternatives, each alternative a list of conditions. */
    private final Deque<List<List<Condition>>> groups = new ArrayDeque<>();
    private final Deque<Boolean> groupNegations = new ArrayDeque<>();
    private boolean negateNext;
    private String[] sortFields;
    private Sort[] sortOrders;
    private String distinctField;

    RealmQuery(RealmStore store, Class<E> clazz, Collection<E> source) {
        this.store = store;
        this.clazz = clazz;
        this.source = source;
        groups.push(newGroup());
    }

    private static List<List<Condition>> newGroup() {
        List<List<Condition>> group = new ArrayList<>();
        group.add(new ArrayList<Condition>());
        return group;
    }

    private RealmQuery<E> add(final Condition condition) {
        final boolean negate = negateNext;
        negateNext = false;
        List<List<Condition>> group = groups.peek();
        group.get(group.size() - 1).add(negate ? object -> !condition.test(object) : condition);
        return this;
    }

    private static Condition groupCondition(final List<List<Condition>> group) {
        return object -> {
            for (List<Condition> alternative : group) {
                boolean all = true;
                for (Condition c : alternative) all = all && c.test(object);
                if (all) return true;
            }
            return false;
        };
    }

    /** The values at a field path; a null link gives null, a list gives its elements' values. */
    static List<Object> values(Object object, String path) {
        List<Object> current = Collections.singletonList(object);
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    next.add(null);
                    continue;
                }
                Object value = RealmStore.get(RealmStore.field(o.getClass(), names[i]), o);
                if (i < names.length - 1 && value instanceof RealmList) next.addAll((RealmList<?>) value);
                else next.add(value);
            }
            current = next;
        }
        return current;
    }

    private RealmQuery<E> any(final String fieldName, final ValueTest test) {
        // Field names are only looked up when the query runs, and RealmResults runs it lazily on
        // first access, so a bad name throws IllegalArgumentException from RealmStore.field then;
        // Realm checks the name as each condition is added.
        return add(object -> {
            for (Object value : values(object, fieldName)) {
                if (test.test(value)) return true;
            }
            return false;
        });
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            int c = ((String) a).compareToIgnoreCase((String) b);
            return c != 0 ? c : ((String) a).compareTo((String) b);
        }
        @SuppressWarnings("unchecked")
        int c = ((Comparable<Object>) a).compareTo(b);
        return c;
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    private static boolean equal(Object a, Object b, Case casing) {
        if (a == null || b == null) return a == b;
        if (a instanceof String && b instanceof String && casing == Case.INSENSITIVE) {
            return ((String) a).equalsIgnoreCase((String) b);
        }
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        return a.equals(b);
    }

    // ---- conditions

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, final Object value, final Case casing) {
        return any(fieldName, v -> equal(v, value, casing));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return notEqualTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, final Object value, final Case casing) {
        return any(fieldName, v -> !equal(v, value, casing));
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, final Object[] values, final Case casing) {
        return any(fieldName, v -> {
            for (Object value : values) {
                if (equal(v, value, casing)) return true;
            }
            return false;
        });
    }

    private RealmQuery<E> text(String fieldName, final String value, final Case casing, final int kind) {
        return any(fieldName, v -> {
            if (!(v instanceof String) || value == null) return false;
            String s = (String) v;
            String t = value;
            if (casing == Case.INSENSITIVE) {
                s = s.toLowerCase();
                t = t.toLowerCase();
            }
            return kind == 0 ? s.contains(t) : kind == 1 ? s.startsWith(t) : s.endsWith(t);
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 0);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, 0);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 1);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, 1);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 2);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, 2);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return any(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return any(fieldName, v -> v != null);
    }

    private static int length(Object v) {
        if (v instanceof String) return ((String) v).length();
        if (v instanceof Collection) return ((Collection<?>) v).size();
        if (v instanceof byte[]) return ((byte[]) v).length;
        // Other types give -1, so isEmpty and isNotEmpty just fail to match them, while Realm
        // rejects such a field with an exception.
        return -1;
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return any(fieldName, v -> v != null && length(v) == 0);
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return any(fieldName, v -> length(v) > 0);
    }

    private RealmQuery<E> compared(String fieldName, final Object value, final int min, final int max) {
        return any(fieldName, v -> {
            if (v == null) return false;
            int c = compare(v, value);
            return c >= min && c <= max;
        });
    }

    public RealmQuery<E> lessThan(String fieldName, Object value) {
        return compared(fieldName, value, Integer.MIN_VALUE, -1);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Object value) {
        return compared(fieldName, value, Integer.MIN_VALUE, 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Object value) {
        return compared(fieldName, value, 1, Integer.MAX_VALUE);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Object value) {
        return compared(fieldName, value, 0, Integer.MAX_VALUE);
    }

    public RealmQuery<E> between(String fieldName, final Object from, final Object to) {
        return any(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groupNegations.push(negateNext);
        negateNext = false;
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        negateNext = groupNegations.pop();
        return add(groupCondition(groups.pop()));
    }

    // ---- results

    /** Runs the query over the current rows. */
    List<E> evaluate() {
        List<E> rows = clazz != null ? store.table(clazz) : new ArrayList<>(source);
        Condition condition = groupCondition(groups.getLast());
        List<E> out = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        for (E row : rows) {
            if (!condition.test(row)) continue;
            if (distinctField != null && !seen.add(values(row, distinctField).get(0))) continue;
            out.add(row);
        }
        if (sortFields != null) Collections.sort(out, comparator(sortFields, sortOrders));
        return out;
    }

    static Comparator<Object> comparator(final String[] fields, final Sort[] orders) {
        return (a, b) -> {
            for (int i = 0; i < fields.length; i++) {
                int c = compare(values(a, fields[i]).get(0), values(b, fields[i]).get(0));
                if (c != 0) return orders[i] == Sort.DESCENDING ? -c : c;
            }
            return 0;
        };
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAllSorted(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        this.sortFields = fieldNames;
        this.sortOrders = sortOrders;
        return findAll();
    }

    public RealmResults<E> distinct(String fieldName) {
        this.distinctField = fieldName;
        return findAll();
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    public Number min(String fieldName) {
        return RealmResults.aggregate(evaluate(), fieldName, -1);
    }

    public Number max(String fieldName) {
        return RealmResults.aggregate(evaluate(), fieldName, 1);
    }

    public Number sum(String fieldName) {
        return RealmResults.aggregate(evaluate(), fieldName, 0);
    }

    public double average(String fieldName) {
        List<E> rows = evaluate();
        // The sum is divided by all rows, those with a null value included, while Realm leaves
        // objects with a null value out of the average.
        return rows.isEmpty() ? 0 : RealmResults.aggregate(rows, fieldName, 0).doubleValue() / rows.size();
    }
}
