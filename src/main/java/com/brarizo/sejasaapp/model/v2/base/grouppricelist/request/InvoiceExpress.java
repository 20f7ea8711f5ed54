/*
 * Builds the line items of an express invoice request from two arrays. One holds priced services,
 * each a price-list id with a quantity, and the other holds manual service entries. Both arrays
 * start null, so set each one the request needs before sending.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist.request;

public class InvoiceExpress {
    private ServicesAttributes[] line_item_services_attributes;
    private ServiceManualsAttributes[] line_item_service_manuals_attributes;

    public ServicesAttributes[] getLine_item_services_attributes() {
        return line_item_services_attributes;
    }

    public void setLine_item_services_attributes(ServicesAttributes[] line_item_services_attributes) {
        this.line_item_services_attributes = line_item_services_attributes;
    }

    public ServiceManualsAttributes[] getLine_item_service_manuals_attributes() {
        return line_item_service_manuals_attributes;
    }

    public void setLine_item_service_manuals_attributes(ServiceManualsAttributes[] line_item_service_manuals_attributes) {
        this.line_item_service_manuals_attributes = line_item_service_manuals_attributes;
    }
}
