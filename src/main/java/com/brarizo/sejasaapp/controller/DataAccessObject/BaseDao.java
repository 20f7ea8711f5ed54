/*
 * Generic ORMLite data access base. Each subclass names its entity type, the constructor captures
 * that class once, and every operation fetches the Dao for it from the shared DBInstance helper on
 * each call. Failures reach the caller as SQLException.
 */
package com.brarizo.sejasaapp.controller.DataAccessObject;

import com.j256.ormlite.dao.Dao;
import com.brarizo.sejasaapp.model.db.DBInstance;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.List;

public class BaseDao <T, ID>{
    protected  Class domain;
    public BaseDao(){
        // This only works when a subclass binds T to a concrete class. Creating BaseDao itself
        // gives a plain Class as the generic superclass, and the cast to ParameterizedType throws
        // ClassCastException.
        domain=(Class) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }
    public Dao<T, ID> getDao() throws SQLException {
        return DBInstance.getDbInstance().getDbHelper().getDao(domain);
    }

    public void save(T model) throws SQLException {
        getDao().createOrUpdate(model);
    }

    public void add(T model) throws SQLException {
        getDao().create(model);
    }

    public void update(T model) throws SQLException {
        getDao().update(model);
    }

    public void delete(T model) throws SQLException {
        getDao().delete(model);
    }

    public List<T> read() throws SQLException {
        return getDao().queryForAll();
    }

    public Integer countAll() throws SQLException {
        return getDao().queryForAll().size();
    }

}
