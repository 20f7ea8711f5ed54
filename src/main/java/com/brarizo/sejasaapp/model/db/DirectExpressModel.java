/*
 * Maps one row of the directExpressData table through ORMLite, binding each field to a column
 * through the string constants declared at the top. Callers build queries from those public
 * constants and read or fill a row through the plain getters and setters. The class runs no logic
 * of its own: what is stored is exactly what callers set.
 */
package com.brarizo.sejasaapp.model.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;
import java.util.Date;

@DatabaseTable(tableName = DirectExpressModel.TABLE_NAME)
public class DirectExpressModel {


    public static final String TABLE_NAME = "directExpressData";
    /**
     * Column names are public so queries can use them. Several differ from the Java field names
     * (custLocation is stored as cust_location, quotableType as quotes_type), so queries must go
     * through these constants, not the field names.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String LOCATION = "cust_location";
    public static final String REQ_DATE = "req_date";
    public static final String QA = "qa";
    public static final String IS_HARDCODED = "is_hardcoded";
    public static final String QUOTABLE_TYPE = "quotes_type";
    public static final String REQUIRE_CREDIT = "require_credit";
    public static final String IS_EXPRESS = "is_express_request";
    public static final String BP_ID = "BP_ID";
    public static final String IS_ACCEPTED = "is_accepted";
    public static final String HAS_SHOWN = "has_shown";
    public static final String CUST_NAME = "cust_name";
    public static final String POINT_NAME = "point_name";


    /**
     * Because id = true is set rather than generatedId, the caller supplies the key, and saving
     * two objects with the same id addresses one row.
     */
    @DatabaseField(columnName = ID, id = true) // can set the column name for database table if you don't want to use the variable name
    private int id;

    @DatabaseField(columnName = TITLE)
    private String title;

    @DatabaseField(columnName = LOCATION)
    private String custLocation;

    /**
     * DATE_LONG stores the Date as epoch milliseconds in a numeric column rather than as formatted
     * text.
     */
    @DatabaseField(columnName = REQ_DATE, dataType = DataType.DATE_LONG)
    private Date reqDate;

    @DatabaseField(columnName = QA)
    private String qa;

    /**
     * The primitive boolean and int fields start as false or 0 on a new object, so a row saved
     * without setting them stores those values, never null.
     */
    @DatabaseField(columnName = IS_HARDCODED)
    private boolean isHardcoded;

    @DatabaseField(columnName = QUOTABLE_TYPE)
    private String quotableType;

    /**
     * BIG_DECIMAL_NUMERIC writes the value to a numeric column instead of ORMLite's default string
     * form for BigDecimal.
     */
    @DatabaseField(columnName = REQUIRE_CREDIT, dataType = DataType.BIG_DECIMAL_NUMERIC)
    private BigDecimal requireCredit;

    @DatabaseField(columnName = IS_EXPRESS)
    private boolean isExpress;

    /**
     * Kept as a plain int column with no foreign-key mapping, so nothing checks that the id refers
     * to an existing record.
     */
    @DatabaseField(columnName = BP_ID)
    private int bpId;

    @DatabaseField(columnName = IS_ACCEPTED)
    private boolean isAccepted;

    @DatabaseField(columnName = HAS_SHOWN)
    private boolean hasShown;

    @DatabaseField(columnName = CUST_NAME)
    private String custName;

    @DatabaseField(columnName = POINT_NAME)
    private String pointName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCustLocation() {
        return custLocation;
    }

    public void setCustLocation(String custLocation) {
        this.custLocation = custLocation;
    }

    public Date getReqDate() {
        return reqDate;
    }

    public void setReqDate(Date reqDate) {
        this.reqDate = reqDate;
    }

    public String getQa() {
        return qa;
    }

    public void setQa(String qa) {
        this.qa = qa;
    }

    /**
     * Accessors for the is-prefixed fields drop the prefix (isHardcoded/setHardcoded,
     * isExpress/setExpress, isAccepted/setAccepted), while hasShown uses isHasShown and
     * setHasShown.
     */
    public boolean isHardcoded() {
        return isHardcoded;
    }

    public void setHardcoded(boolean hardcoded) {
        isHardcoded = hardcoded;
    }

    public String getQuotableType() {
        return quotableType;
    }

    public void setQuotableType(String quotableType) {
        this.quotableType = quotableType;
    }

    public BigDecimal getRequireCredit() {
        return requireCredit;
    }

    public void setRequireCredit(BigDecimal requireCredit) {
        this.requireCredit = requireCredit;
    }

    public boolean isExpress() {
        return isExpress;
    }

    public void setExpress(boolean express) {
        isExpress = express;
    }

    public int getBpId() {
        return bpId;
    }

    public void setBpId(int bpId) {
        this.bpId = bpId;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public void setAccepted(boolean accepted) {
        isAccepted = accepted;
    }

    public boolean isHasShown() {
        return hasShown;
    }

    public void setHasShown(boolean hasShown) {
        this.hasShown = hasShown;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
