/*
 * Hands out a lazily created data access object for marketing invoice rows. Its one query prepares
 * a builder with no where clause, so it returns every row, just as the inherited read() does.
 */
package com.brarizo.sejasaapp.controller.DataAccessObject;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.brarizo.sejasaapp.model.db.MarketingInvoiceModel;

import java.sql.SQLException;
import java.util.List;

public class MarketingInvoiceTableDao extends BaseDao<MarketingInvoiceModel,Integer> {

    private static MarketingInvoiceTableDao marketingInvoiceTableDao;

    public static MarketingInvoiceTableDao getMarketingInvoiceTableDao(){
        if (marketingInvoiceTableDao == null){
            marketingInvoiceTableDao = new MarketingInvoiceTableDao();
        }
        return marketingInvoiceTableDao;
    }

    public List<MarketingInvoiceModel> getAllMarketingInvoices() throws SQLException {
        QueryBuilder<MarketingInvoiceModel,Integer> query = getDao().queryBuilder();
        PreparedQuery<MarketingInvoiceModel> modelPreparedQuery = query.prepare();
        return getDao().query(modelPreparedQuery);
    }

}
