/*
 * Binds a JSON response whose "requests" array lists request entries, and can write the same shape
 * back out. Jackson builds the outer object through its @JsonCreator constructor and binds each
 * array element to the nested Request class, which is also built through a creator constructor
 * keyed by JSON names. In both classes, keys with no declared property go to setAdditionalProperty
 * and are stored in a per-instance map. The any-getter merges that map back into the output on
 * serialization.
 */
package com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Together with the any-setter below, a key with no matching property does not stop the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBody {

    /**
     * Bound from the top-level "requests" key. It stays null, not empty, when the response omits
     * the key or sends null, so callers must check before iterating.
     */
    @JsonProperty("requests")
    private List<Request> requests = null;
    /**
     * Kept out of normal binding, so the map is never read or written as its own key and is filled
     * only through setAdditionalProperty. A HashMap keeps no key order, so extra keys may be
     * written back in a different order than they were received.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Jackson passes the "requests" value, or null if it is absent; other keys are applied after
     * construction through the any-setter.
     */
    @JsonCreator
    public ResponseBody(@JsonProperty("requests") List<Request> requests) {
        super();
        this.requests = requests;
    }

    @JsonProperty("requests")
    public List<Request> getRequests() {
        return requests;
    }

    @JsonProperty("requests")
    public void setRequests(List<Request> requests) {
        this.requests = requests;
    }

    /**
     * Returns the live map, not a copy, so changes made by a caller alter this object and appear
     * as top-level keys when it is serialized.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated key overwrites the earlier value, since each call is a plain Map.put.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


    /**
     * One element of the "requests" array. It has no ignoreUnknown setting of its own;
     * unrecognised keys land in its own additionalProperties map through its any-setter.
     */
    public static class Request {

        @JsonProperty("request_id")
        private Integer requestId;
        /**
         * Unlike the snake_case keys around it, this key is camelCase, so the JSON must send
         * "requestTitle" exactly. The same string appears on the constructor parameter and both
         * accessors, and all of them must change together.
         */
        @JsonProperty("requestTitle")
        private String requestTitle;
        @JsonProperty("location")
        private String location;
        /**
         * Kept as the raw string the server sends. Nothing here parses or checks its format, and
         * the same holds for the created date and time.
         */
        @JsonProperty("request_date")
        private String requestDate;
        @JsonProperty("quotable_type")
        private String quotableType;
        /**
         * A plain list bound from its own key. Nothing in this class links it to the keys of
         * requestAnswers, so any pairing is up to the caller.
         */
        @JsonProperty("request_answer_order")
        private List<String> requestAnswerOrder = null;
        /**
         * Declared as LinkedHashMap so the answer keys keep the order in which they appear in the
         * JSON object. Each value binds as a String array, so ["a","b"] becomes a two-element
         * array.
         */
        @JsonProperty("request_answers")
        private LinkedHashMap<String, String[]> requestAnswers;
        @JsonProperty("kecamatan")
        private String kecamatan;
        /**
         * Elements are typed as Object, so Jackson binds each to its untyped form: a JSON object
         * becomes a Map, an array becomes a List, and a scalar becomes a String, number or
         * Boolean.
         */
        @JsonProperty("request_attachments")
        private List<Object> requestAttachments = null;
        @JsonProperty("requester_name")
        private String requesterName;
        @JsonProperty("created_date")
        private String createdDate;
        @JsonProperty("created_time")
        private String createdTime;
        /**
         * Boxed Boolean, so a missing key leaves null rather than false. Unboxing it directly, for
         * example in an if, would throw NullPointerException; isHardcoded below behaves the same
         * way.
         */
        @JsonProperty("express_request")
        private Boolean expressRequest;
        @JsonProperty("is_hardcoded")
        private Boolean isHardcoded;
        /**
         * A JSON integer such as 3 binds here as 3.0, and a missing key leaves null.
         */
        @JsonProperty("required_credits")
        private Double requiredCredits;
        @JsonProperty("business_profile_id")
        private Integer businessProfileId;
        @JsonProperty("point_name")
        private String pointName;
        /**
         * Holds the keys of this element that match none of the properties above; each Request
         * gets its own map.
         */
        @JsonIgnore
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        @JsonCreator
        public Request(@JsonProperty("request_id") Integer requestId, @JsonProperty("requestTitle") String requestTitle, @JsonProperty("location") String location, @JsonProperty("request_date") String requestDate, @JsonProperty("quotable_type") String quotableType, @JsonProperty("request_answer_order") List<String> requestAnswerOrder, @JsonProperty("request_answers") LinkedHashMap<String, String[]> requestAnswers, @JsonProperty("kecamatan") String kecamatan, @JsonProperty("request_attachments") List<Object> requestAttachments, @JsonProperty("requester_name") String requesterName, @JsonProperty("created_date") String createdDate, @JsonProperty("created_time") String createdTime, @JsonProperty("express_request") Boolean expressRequest, @JsonProperty("is_hardcoded") Boolean isHardcoded, @JsonProperty("required_credits") Double requiredCredits, @JsonProperty("business_profile_id") Integer businessProfileId, @JsonProperty("point_name") String pointName) {
            super();
            this.requestId = requestId;
            this.requestTitle = requestTitle;
            this.location = location;
            this.requestDate = requestDate;
            this.quotableType = quotableType;
            this.requestAnswerOrder = requestAnswerOrder;
            this.requestAnswers = requestAnswers;
            this.kecamatan = kecamatan;
            this.requestAttachments = requestAttachments;
            this.requesterName = requesterName;
            this.createdDate = createdDate;
            this.createdTime = createdTime;
            this.expressRequest = expressRequest;
            this.isHardcoded = isHardcoded;
            this.requiredCredits = requiredCredits;
            this.businessProfileId = businessProfileId;
            this.pointName = pointName;
        }

        @JsonProperty("request_id")
        public Integer getRequestId() {
            return requestId;
        }

        @JsonProperty("request_id")
        public void setRequestId(Integer requestId) {
            this.requestId = requestId;
        }

        @JsonProperty("requestTitle")
        public String getRequestTitle() {
            return requestTitle;
        }

        @JsonProperty("requestTitle")
        public void setRequestTitle(String requestTitle) {
            this.requestTitle = requestTitle;
        }

        @JsonProperty("location")
        public String getLocation() {
            return location;
        }

        @JsonProperty("location")
        public void setLocation(String location) {
            this.location = location;
        }

        @JsonProperty("request_date")
        public String getRequestDate() {
            return requestDate;
        }

        @JsonProperty("request_date")
        public void setRequestDate(String requestDate) {
            this.requestDate = requestDate;
        }

        @JsonProperty("quotable_type")
        public String getQuotableType() {
            return quotableType;
        }

        @JsonProperty("quotable_type")
        public void setQuotableType(String quotableType) {
            this.quotableType = quotableType;
        }

        @JsonProperty("request_answer_order")
        public List<String> getRequestAnswerOrder() {
            return requestAnswerOrder;
        }

        @JsonProperty("request_answer_order")
        public void setRequestAnswerOrder(List<String> requestAnswerOrder) {
            this.requestAnswerOrder = requestAnswerOrder;
        }

        @JsonProperty("request_answers")
        public LinkedHashMap<String, String[]> getRequestAnswers() {
            return requestAnswers;
        }

        @JsonProperty("request_answers")
        public void setRequestAnswers(LinkedHashMap<String, String[]> requestAnswers) {
            this.requestAnswers = requestAnswers;
        }

        @JsonProperty("kecamatan")
        public String getKecamatan() {
            return kecamatan;
        }

        @JsonProperty("kecamatan")
        public void setKecamatan(String kecamatan) {
            this.kecamatan = kecamatan;
        }

        @JsonProperty("request_attachments")
        public List<Object> getRequestAttachments() {
            return requestAttachments;
        }

        @JsonProperty("request_attachments")
        public void setRequestAttachments(List<Object> requestAttachments) {
            this.requestAttachments = requestAttachments;
        }

        @JsonProperty("requester_name")
        public String getRequesterName() {
            return requesterName;
        }

        @JsonProperty("requester_name")
        public void setRequesterName(String requesterName) {
            this.requesterName = requesterName;
        }

        @JsonProperty("created_date")
        public String getCreatedDate() {
            return createdDate;
        }

        @JsonProperty("created_date")
        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        @JsonProperty("created_time")
        public String getCreatedTime() {
            return createdTime;
        }

        @JsonProperty("created_time")
        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        @JsonProperty("express_request")
        public Boolean getExpressRequest() {
            return expressRequest;
        }

        @JsonProperty("express_request")
        public void setExpressRequest(Boolean expressRequest) {
            this.expressRequest = expressRequest;
        }

        /**
         * The annotation fixes the JSON name to "is_hardcoded". Without it, Jackson would derive a
         * different property name from this getter's name.
         */
        @JsonProperty("is_hardcoded")
        public Boolean getIsHardcoded() {
            return isHardcoded;
        }

        @JsonProperty("is_hardcoded")
        public void setIsHardcoded(Boolean isHardcoded) {
            this.isHardcoded = isHardcoded;
        }

        @JsonProperty("required_credits")
        public Double getRequiredCredits() {
            return requiredCredits;
        }

        @JsonProperty("required_credits")
        public void setRequiredCredits(Double requiredCredits) {
            this.requiredCredits = requiredCredits;
        }

        @JsonProperty("business_profile_id")
        public Integer getBusinessProfileId() {
            return businessProfileId;
        }

        @JsonProperty("business_profile_id")
        public void setBusinessProfileId(Integer businessProfileId) {
            this.businessProfileId = businessProfileId;
        }

        @JsonProperty("point_name")
        public String getPointName() {
            return pointName;
        }

        @JsonProperty("point_name")
        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        /**
         * Returns the live map, so edits by a caller change what the any-getter emits for this
         * element.
         */
        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

    }
}
