/*
 * Stand-in for Cloud Firestore's Query (firebase-firestore, not served here): filters, order and
 * limit over one collection of the in-process store in FirebaseFirestore, read on the main looper.
 * As in Firestore, a filter or order on a field leaves out documents without that field, values of
 * different kinds never match a comparison, and ties are ordered by document id.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    private interface Filter {
        boolean matches(Map<String, Object> document);
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters,
                  List<String> orderFields, List<Direction> orderDirections, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        Object wanted = DocumentValues.encode(value);
        return withFilter(document -> document.containsKey(field)
                && DocumentValues.sameKind(document.get(field), wanted)
                && DocumentValues.compare(document.get(field), wanted) == 0);
    }

    /**
     * A null bound matches no document here, while Firestore rejects null in an inequality filter
     * with an exception.
     */
    public Query whereGreaterThan(String field, Object value) {
        Object bound = DocumentValues.encode(value);
        return withFilter(document -> document.containsKey(field)
                && DocumentValues.sameKind(document.get(field), bound)
                && DocumentValues.compare(document.get(field), bound) > 0);
    }

    public Query orderBy(String field, Direction direction) {
        List<Filter> newFilters = new ArrayList<>(filters);
        newFilters.add(document -> document.containsKey(field));
        List<String> newFields = new ArrayList<>(orderFields);
        newFields.add(field);
        List<Direction> newDirections = new ArrayList<>(orderDirections);
        newDirections.add(direction);
        return new Query(firestore, collectionPath, newFilters, newFields, newDirections, limit);
    }

    /**
     * Any limit is accepted here: zero yields no documents and a negative one means no limit,
     * whereas Firestore throws IllegalArgumentException for a limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, filters, orderFields, orderDirections, limit);
    }

    public Task<QuerySnapshot> get() {
        return firestore.run(() -> {
            List<Map.Entry<String, Map<String, Object>>> found = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> entry : firestore.documents(collectionPath).entrySet()) {
                if (matchesAll(entry.getValue())) {
                    found.add(entry);
                }
            }
            Collections.sort(found, order());
            List<DocumentSnapshot> documents = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> entry : found) {
                if (limit >= 0 && documents.size() >= limit) {
                    break;
                }
                documents.add(new DocumentSnapshot(DocumentValues.copyMap(entry.getValue())));
            }
            return new QuerySnapshot(documents);
        });
    }

    private Query withFilter(Filter filter) {
        List<Filter> newFilters = new ArrayList<>(filters);
        newFilters.add(filter);
        return new Query(firestore, collectionPath, newFilters, orderFields, orderDirections, limit);
    }

    private boolean matchesAll(Map<String, Object> document) {
        for (Filter filter : filters) {
            if (!filter.matches(document)) {
                return false;
            }
        }
        return true;
    }

    private Comparator<Map.Entry<String, Map<String, Object>>> order() {
        return (a, b) -> {
            for (int i = 0; i < orderFields.size(); i++) {
                String field = orderFields.get(i);
                int result = DocumentValues.compare(a.getValue().get(field), b.getValue().get(field));
                if (result != 0) {
                    return orderDirections.get(i) == Direction.DESCENDING ? -result : result;
                }
            }
            int byId = a.getKey().compareTo(b.getKey());
            boolean descending = !orderDirections.isEmpty()
                    && orderDirections.get(orderDirections.size() - 1) == Direction.DESCENDING;
            return descending ? -byId : byId;
        };
    }
}
