/*
 * Models one record as a mutable bean whose fields are all wrapper or reference types, so every
 * value starts null and is read or replaced only through its own getter and setter, with no checks
 * or derived values. Counts, identifiers and amounts are Integer and flags are Boolean. Some
 * timestamps are kept as unparsed String, and many fields are typed Object, which leaves their
 * real shape to whoever reads them. One field nests a GaTrack object, the only link to the other
 * class. No method depends on another, so calls may come in any order.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding.newrequest;

/**
 * Only the implicit no-argument constructor exists, so instances are built empty and populated
 * field by field. The class does not override equals, hashCode or toString, so two Quote objects
 * with identical values are unequal under equals and print as the type name followed by a hash.
 */
public class Quote {

    /**
     * This is Integer rather than int, so an unset id reads as null, not 0, and unboxing it into
     * an int throws NullPointerException.
     */
    private Integer id;
    private String name;
    private String email;
    /**
     * status is a bare Integer. Nothing in this class names or restricts its values, so any
     * Integer, including null, is accepted.
     */
    private Integer status;
    private Integer businessProfileId;
    private String phone;
    private Integer userId;
    /**
     * category and the other Object-typed fields accept any value at all. A reader must check with
     * instanceof before casting, since a wrong cast fails with ClassCastException only at run
     * time.
     */
    private Object category;
    private Integer quotableId;
    private String quotableType;
    private Integer areaId;
    /**
     * Boolean flags such as verifiedPro have three states: TRUE, FALSE and null. An unset flag
     * used directly in an if condition unboxes and throws NullPointerException, while
     * Boolean.TRUE.equals(flag) treats null as false.
     */
    private Boolean verifiedPro;
    /**
     * Under JavaBeans naming, getIsexpress yields a property spelled isexpress, all lower case,
     * unlike isDirectRequestsExpress. Any name-based mapping sees exactly these spellings.
     */
    private Boolean isexpress;
    private Integer businessCategoryId;
    /**
     * The approved, received and pending quote counts are separate Integers with no link between
     * them. Setting one never updates the others, and nothing keeps them non-negative or
     * consistent.
     */
    private Integer approvedQuotesCount;
    /**
     * firstApprovedTime is a String while resendTime and fourthQuoteApprovedTime are Object, so
     * related timestamps can arrive with different runtime types and must be handled separately.
     */
    private String firstApprovedTime;
    private Object resendTime;
    private Object fourthQuoteApprovedTime;
    private Integer receivedQuotesCount;
    private Integer pendingQuotesCount;
    private String referralCode;
    private Object kecamatan;
    private Boolean firstQuotation;
    private Object firstQuoteApprovedDate;
    /**
     * String-typed date fields, including createdAt and updatedAt, are stored unparsed. Sorting
     * them compares characters, which matches time order only when every value shares one
     * fixed-width format.
     */
    private String firstQuoteReceivedDate;
    private Integer cityId;
    private Integer countryId;
    private Boolean validNumber;
    private Object numberType;
    private Boolean freeRequest;
    private Boolean sentBatch;
    private String createdAt;
    private String updatedAt;
    private String paymentOption;
    /**
     * requestTagIds and bpIds have plural names but are typed Object, so a list, an array or a
     * single value is accepted alike. Readers must inspect the runtime type.
     */
    private Object requestTagIds;
    private Object bpIds;
    private Object promoType;
    /**
     * discountAmount and jobValue are Integer, so they hold whole numbers up to 2,147,483,647.
     * Arithmetic on them after unboxing wraps silently past that limit: 2,000,000,000 +
     * 200,000,000 becomes -2,094,967,296.
     */
    private Integer discountAmount;
    private Boolean promoClaimed;
    private Integer jobValue;
    private Boolean reorderRequest;
    private Object reorderParentId;
    private Object directBpId;
    private Object content;
    private Object budgetCreditId;
    private Object viewTemp;
    private Object appointmentDate;
    private Object venue;
    private Object optBatch;
    private Boolean optTrackBatch;
    private Object options;
    private Boolean isDirectRequestsExpress;
    private Boolean isReopen;
    private String directExpressStatus;
    private Boolean onceSmsPayment;
    private Boolean isAutoBook;
    private Object requestSource;
    private Object requestSourceNotes;
    private Object requestSourceAdmin;
    /**
     * gaTrack holds a reference to a GaTrack, not a copy, so changes made through that object
     * after setGaTrack are visible through getGaTrack. It is null until set.
     */
    private GaTrack gaTrack;
    private Object followUp;
    private Boolean isSpRejectDr;
    private Boolean isDirectRequest;
    /**
     * directRequestStatus is a bare Integer with no named constants here, so this class does not
     * limit which values it takes.
     */
    private Integer directRequestStatus;
    private Boolean isSpAcceptDr;
    private Boolean spNotRespond;
    /**
     * qlueManager and isQlue are set independently, and nothing keeps the flag in step with
     * whether qlueManager holds a value.
     */
    private Object qlueManager;
    private Boolean isQlue;
    private Boolean moreQuoteClicked;
    private Boolean cancel;
    private Boolean invoiceApproved;
    private Boolean generalTag;
    private Boolean isUsingCashback;
    private Boolean dynamic;
    private Boolean discountPointStatus;

    /**
     * Returns the stored Integer as is, or null if setId was never called.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getBusinessProfileId() {
        return businessProfileId;
    }

    public void setBusinessProfileId(Integer businessProfileId) {
        this.businessProfileId = businessProfileId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Returns Object, so callers cast the result themselves and the compiler cannot check that
     * cast.
     */
    public Object getCategory() {
        return category;
    }

    public void setCategory(Object category) {
        this.category = category;
    }

    public Integer getQuotableId() {
        return quotableId;
    }

    public void setQuotableId(Integer quotableId) {
        this.quotableId = quotableId;
    }

    public String getQuotableType() {
        return quotableType;
    }

    public void setQuotableType(String quotableType) {
        this.quotableType = quotableType;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    /**
     * The getter uses the get prefix, not is, which is what JavaBeans introspection expects for a
     * Boolean wrapper. The is prefix is recognised only for primitive boolean.
     */
    public Boolean getVerifiedPro() {
        return verifiedPro;
    }

    public void setVerifiedPro(Boolean verifiedPro) {
        this.verifiedPro = verifiedPro;
    }

    public Boolean getIsexpress() {
        return isexpress;
    }

    public void setIsexpress(Boolean isexpress) {
        this.isexpress = isexpress;
    }

    public Integer getBusinessCategoryId() {
        return businessCategoryId;
    }

    public void setBusinessCategoryId(Integer businessCategoryId) {
        this.businessCategoryId = businessCategoryId;
    }

    public Integer getApprovedQuotesCount() {
        return approvedQuotesCount;
    }

    public void setApprovedQuotesCount(Integer approvedQuotesCount) {
        this.approvedQuotesCount = approvedQuotesCount;
    }

    public String getFirstApprovedTime() {
        return firstApprovedTime;
    }

    public void setFirstApprovedTime(String firstApprovedTime) {
        this.firstApprovedTime = firstApprovedTime;
    }

    public Object getResendTime() {
        return resendTime;
    }

    public void setResendTime(Object resendTime) {
        this.resendTime = resendTime;
    }

    public Object getFourthQuoteApprovedTime() {
        return fourthQuoteApprovedTime;
    }

    public void setFourthQuoteApprovedTime(Object fourthQuoteApprovedTime) {
        this.fourthQuoteApprovedTime = fourthQuoteApprovedTime;
    }

    public Integer getReceivedQuotesCount() {
        return receivedQuotesCount;
    }

    public void setReceivedQuotesCount(Integer receivedQuotesCount) {
        this.receivedQuotesCount = receivedQuotesCount;
    }

    public Integer getPendingQuotesCount() {
        return pendingQuotesCount;
    }

    public void setPendingQuotesCount(Integer pendingQuotesCount) {
        this.pendingQuotesCount = pendingQuotesCount;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public Object getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(Object kecamatan) {
        this.kecamatan = kecamatan;
    }

    public Boolean getFirstQuotation() {
        return firstQuotation;
    }

    public void setFirstQuotation(Boolean firstQuotation) {
        this.firstQuotation = firstQuotation;
    }

    public Object getFirstQuoteApprovedDate() {
        return firstQuoteApprovedDate;
    }

    public void setFirstQuoteApprovedDate(Object firstQuoteApprovedDate) {
        this.firstQuoteApprovedDate = firstQuoteApprovedDate;
    }

    public String getFirstQuoteReceivedDate() {
        return firstQuoteReceivedDate;
    }

    public void setFirstQuoteReceivedDate(String firstQuoteReceivedDate) {
        this.firstQuoteReceivedDate = firstQuoteReceivedDate;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public Boolean getValidNumber() {
        return validNumber;
    }

    public void setValidNumber(Boolean validNumber) {
        this.validNumber = validNumber;
    }

    public Object getNumberType() {
        return numberType;
    }

    public void setNumberType(Object numberType) {
        this.numberType = numberType;
    }

    public Boolean getFreeRequest() {
        return freeRequest;
    }

    public void setFreeRequest(Boolean freeRequest) {
        this.freeRequest = freeRequest;
    }

    public Boolean getSentBatch() {
        return sentBatch;
    }

    public void setSentBatch(Boolean sentBatch) {
        this.sentBatch = sentBatch;
    }

    /**
     * Returns the raw string exactly as set. No parsing, time zone or format handling happens
     * here.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getPaymentOption() {
        return paymentOption;
    }

    public void setPaymentOption(String paymentOption) {
        this.paymentOption = paymentOption;
    }

    public Object getRequestTagIds() {
        return requestTagIds;
    }

    public void setRequestTagIds(Object requestTagIds) {
        this.requestTagIds = requestTagIds;
    }

    public Object getBpIds() {
        return bpIds;
    }

    public void setBpIds(Object bpIds) {
        this.bpIds = bpIds;
    }

    public Object getPromoType() {
        return promoType;
    }

    public void setPromoType(Object promoType) {
        this.promoType = promoType;
    }

    /**
     * This may return null. An expression such as jobValue - discountAmount, once unboxed, throws
     * NullPointerException when either value is unset.
     */
    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Boolean getPromoClaimed() {
        return promoClaimed;
    }

    public void setPromoClaimed(Boolean promoClaimed) {
        this.promoClaimed = promoClaimed;
    }

    public Integer getJobValue() {
        return jobValue;
    }

    public void setJobValue(Integer jobValue) {
        this.jobValue = jobValue;
    }

    public Boolean getReorderRequest() {
        return reorderRequest;
    }

    public void setReorderRequest(Boolean reorderRequest) {
        this.reorderRequest = reorderRequest;
    }

    public Object getReorderParentId() {
        return reorderParentId;
    }

    public void setReorderParentId(Object reorderParentId) {
        this.reorderParentId = reorderParentId;
    }

    public Object getDirectBpId() {
        return directBpId;
    }

    public void setDirectBpId(Object directBpId) {
        this.directBpId = directBpId;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getBudgetCreditId() {
        return budgetCreditId;
    }

    public void setBudgetCreditId(Object budgetCreditId) {
        this.budgetCreditId = budgetCreditId;
    }

    public Object getViewTemp() {
        return viewTemp;
    }

    public void setViewTemp(Object viewTemp) {
        this.viewTemp = viewTemp;
    }

    public Object getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(Object appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public Object getVenue() {
        return venue;
    }

    public void setVenue(Object venue) {
        this.venue = venue;
    }

    public Object getOptBatch() {
        return optBatch;
    }

    public void setOptBatch(Object optBatch) {
        this.optBatch = optBatch;
    }

    public Boolean getOptTrackBatch() {
        return optTrackBatch;
    }

    public void setOptTrackBatch(Boolean optTrackBatch) {
        this.optTrackBatch = optTrackBatch;
    }

    public Object getOptions() {
        return options;
    }

    public void setOptions(Object options) {
        this.options = options;
    }

    /**
     * Under JavaBeans naming the property is isDirectRequestsExpress, with the plural Requests, as
     * opposed to isDirectRequest further down.
     */
    public Boolean getIsDirectRequestsExpress() {
        return isDirectRequestsExpress;
    }

    public void setIsDirectRequestsExpress(Boolean isDirectRequestsExpress) {
        this.isDirectRequestsExpress = isDirectRequestsExpress;
    }

    public Boolean getIsReopen() {
        return isReopen;
    }

    public void setIsReopen(Boolean isReopen) {
        this.isReopen = isReopen;
    }

    public String getDirectExpressStatus() {
        return directExpressStatus;
    }

    public void setDirectExpressStatus(String directExpressStatus) {
        this.directExpressStatus = directExpressStatus;
    }

    public Boolean getOnceSmsPayment() {
        return onceSmsPayment;
    }

    public void setOnceSmsPayment(Boolean onceSmsPayment) {
        this.onceSmsPayment = onceSmsPayment;
    }

    public Boolean getIsAutoBook() {
        return isAutoBook;
    }

    public void setIsAutoBook(Boolean isAutoBook) {
        this.isAutoBook = isAutoBook;
    }

    public Object getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(Object requestSource) {
        this.requestSource = requestSource;
    }

    public Object getRequestSourceNotes() {
        return requestSourceNotes;
    }

    public void setRequestSourceNotes(Object requestSourceNotes) {
        this.requestSourceNotes = requestSourceNotes;
    }

    public Object getRequestSourceAdmin() {
        return requestSourceAdmin;
    }

    public void setRequestSourceAdmin(Object requestSourceAdmin) {
        this.requestSourceAdmin = requestSourceAdmin;
    }

    public GaTrack getGaTrack() {
        return gaTrack;
    }

    /**
     * Stores the given reference directly. Passing null detaches any previous GaTrack, and one
     * GaTrack passed to two quotes is shared by both.
     */
    public void setGaTrack(GaTrack gaTrack) {
        this.gaTrack = gaTrack;
    }

    public Object getFollowUp() {
        return followUp;
    }

    public void setFollowUp(Object followUp) {
        this.followUp = followUp;
    }

    public Boolean getIsSpRejectDr() {
        return isSpRejectDr;
    }

    public void setIsSpRejectDr(Boolean isSpRejectDr) {
        this.isSpRejectDr = isSpRejectDr;
    }

    public Boolean getIsDirectRequest() {
        return isDirectRequest;
    }

    public void setIsDirectRequest(Boolean isDirectRequest) {
        this.isDirectRequest = isDirectRequest;
    }

    public Integer getDirectRequestStatus() {
        return directRequestStatus;
    }

    public void setDirectRequestStatus(Integer directRequestStatus) {
        this.directRequestStatus = directRequestStatus;
    }

    public Boolean getIsSpAcceptDr() {
        return isSpAcceptDr;
    }

    public void setIsSpAcceptDr(Boolean isSpAcceptDr) {
        this.isSpAcceptDr = isSpAcceptDr;
    }

    public Boolean getSpNotRespond() {
        return spNotRespond;
    }

    public void setSpNotRespond(Boolean spNotRespond) {
        this.spNotRespond = spNotRespond;
    }

    public Object getQlueManager() {
        return qlueManager;
    }

    public void setQlueManager(Object qlueManager) {
        this.qlueManager = qlueManager;
    }

    public Boolean getIsQlue() {
        return isQlue;
    }

    public void setIsQlue(Boolean isQlue) {
        this.isQlue = isQlue;
    }

    public Boolean getMoreQuoteClicked() {
        return moreQuoteClicked;
    }

    public void setMoreQuoteClicked(Boolean moreQuoteClicked) {
        this.moreQuoteClicked = moreQuoteClicked;
    }

    /**
     * Returns Boolean, so a caller testing cancellation must handle null separately from FALSE.
     */
    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(Boolean cancel) {
        this.cancel = cancel;
    }

    public Boolean getInvoiceApproved() {
        return invoiceApproved;
    }

    public void setInvoiceApproved(Boolean invoiceApproved) {
        this.invoiceApproved = invoiceApproved;
    }

    public Boolean getGeneralTag() {
        return generalTag;
    }

    public void setGeneralTag(Boolean generalTag) {
        this.generalTag = generalTag;
    }

    public Boolean getIsUsingCashback() {
        return isUsingCashback;
    }

    public void setIsUsingCashback(Boolean isUsingCashback) {
        this.isUsingCashback = isUsingCashback;
    }

    public Boolean getDynamic() {
        return dynamic;
    }

    public void setDynamic(Boolean dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * Despite its name, this is a Boolean, not an Integer like status and directRequestStatus, so
     * it holds only TRUE, FALSE or null.
     */
    public Boolean getDiscountPointStatus() {
        return discountPointStatus;
    }

    /**
     * Like every setter here, it overwrites the field with no check, so the last call wins and no
     * earlier value is kept.
     */
    public void setDiscountPointStatus(Boolean discountPointStatus) {
        this.discountPointStatus = discountPointStatus;
    }
}
