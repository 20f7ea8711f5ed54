/*
 * Queries the direct-express table through the inherited Dao and sorts rows by two flags,
 * is_accepted and has_shown: untouched when both are false, shown but not yet accepted, and
 * accepted. One lazily created instance is handed out, and rows are keyed by request id.
 */
package com.brarizo.sejasaapp.controller.DataAccessObject;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.brarizo.sejasaapp.model.db.DirectExpressModel;

import java.sql.SQLException;
import java.util.List;

public class DirectExpressTableDao extends BaseDao<DirectExpressModel,Integer> {

    private static DirectExpressTableDao directExpressTableDao;

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static DirectExpressTableDao getDirectExpressTableDao() {
        if (directExpressTableDao == null) {
            directExpressTableDao = new DirectExpressTableDao();
        }
        return directExpressTableDao;
    }

    /**
     * Returns the matching rows themselves, not a number. The flag is compared with the
     * is_accepted column.
     */
    public List<DirectExpressModel> countByAcceptableState(boolean isAcceptable) throws SQLException {
        QueryBuilder<DirectExpressModel,Integer> query = getDao().queryBuilder();
        query.where().eq("is_accepted",isAcceptable);
        PreparedQuery<DirectExpressModel> directExpressModels = query.prepare();
        return getDao().query(directExpressModels);
    }

    public List<DirectExpressModel> findAllRequestHaventAccepted() throws SQLException {
        QueryBuilder<DirectExpressModel,Integer> query = getDao().queryBuilder();
        query.where().eq("is_accepted",false)
                    .and()
                    .eq("has_shown",true);
        return getDao().query(query.prepare());
    }

    public List<DirectExpressModel> findAllRequestNeverTouched() throws SQLException {
        QueryBuilder<DirectExpressModel,Integer> query = getDao().queryBuilder();
        query.where().eq("is_accepted",false)
                .and()
                .eq("has_shown",false);
        return getDao().query(query.prepare());
    }

    public void notifyRequestHasShown(DirectExpressModel model) throws SQLException {
        model.setHasShown(true);
        save(model);
    }

    public boolean isRequestHaveBeenShownBefore(Integer requestId) throws SQLException {
        // Looks the row up twice. A missing row gives false instead of dereferencing null.
        return findByRequestId(requestId) != null ? findByRequestId(requestId).isHasShown() : false;
    }

    public DirectExpressModel findByRequestId(int requestId) throws SQLException {
        // The request id is the table's primary key, so at most one row matches. If none matches,
        // the result is null.
        return getDao().queryForId(requestId);
    }

}
