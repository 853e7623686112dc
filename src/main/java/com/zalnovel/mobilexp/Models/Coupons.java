/*
 * Carries one coupon or offer: campaign and location-pack identifiers, discount and fee values,
 * per-weekday schedule values, dates, barcode data, images and a list of offer locations, almost
 * all as strings filled through setters. Because it implements Serializable, a whole coupon can be
 * written out, which requires every object reachable from it, including the OfferLocations
 * entries, to be serializable too. The one derived value, getEndDateFormatted, builds a display
 * date by handing end_date plus a midnight time to Utils. The isLastOffer flag is set only by
 * callers through setLastOffer.
 */
package com.zalnovel.mobilexp.Models;

import com.zalnovel.mobilexp.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class Coupons implements Serializable {
    /**
     * Every value in this declaration is a string that starts null, including numeric-looking ones
     * such as discount, distance, total, lat and lng, so callers parse them themselves and must
     * handle null or non-numeric text.
     */
    private String campaignuid, day_saturday, amount_currency, terms, coupon_code,
            lng, max_use_amount, service_fee_app_user, specific_time,
            location_pack_id, id, day_tuesday, distance, last_modified, end_date,
            location_pack_name, date_added, locations, description, discount_type,
            default_schedule, user_id, day_monday, campaign, sub_category, lat,
            barcode_type, tags, day_wednesday, specific_date, status,
            user_defined_date, day_thursday, campaign_name, image, barcode, coupon_name,
            discount, total_coupon_available, category, day_friday, service_fee_owner,
            day_sunday, start_date, total, type;
    /**
     * isLastOffer starts false; only setLastOffer changes it, and toString leaves it out.
     */
    private boolean isLastOffer;
    /**
     * location is a typed list of OfferLocations, distinct from the string field locations
     * declared above; the two are set separately and nothing keeps them consistent.
     */
    private ArrayList<OfferLocations> location;
    /**
     * images holds several image strings alongside the single image field; getImages returns the
     * stored list itself, so changes made through it show up in this coupon.
     */
    private ArrayList<String> images;

    public String getCampaignuid() {
        return campaignuid;
    }

    public void setCampaignuid(String campaignuid) {
        this.campaignuid = campaignuid;
    }

    /**
     * Returns the same list reference that setLocation stored, or null if it was never set.
     */
    public ArrayList<OfferLocations> getLocation() {
        return location;
    }

    public void setLocation(ArrayList<OfferLocations> location) {
        this.location = location;
    }

    /**
     * Each day_ field is one string per weekday, stored and returned as-is with no interpretation
     * in this class.
     */
    public String getDay_saturday() {
        return day_saturday;
    }

    public void setDay_saturday(String day_saturday) {
        this.day_saturday = day_saturday;
    }

    /**
     * amount_currency is stored apart from the amount values; nothing here pairs or formats them.
     */
    public String getAmount_currency() {
        return amount_currency;
    }

    public void setAmount_currency(String amount_currency) {
        this.amount_currency = amount_currency;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    /**
     * Coordinates arrive as strings through setLng and setLat; no conversion to numbers happens in
     * this class.
     */
    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getMax_use_amount() {
        return max_use_amount;
    }

    public void setMax_use_amount(String max_use_amount) {
        this.max_use_amount = max_use_amount;
    }

    /**
     * service_fee_app_user and service_fee_owner are two independent string fees with no
     * arithmetic on them here.
     */
    public String getService_fee_app_user() {
        return service_fee_app_user;
    }

    public void setService_fee_app_user(String service_fee_app_user) {
        this.service_fee_app_user = service_fee_app_user;
    }

    public String getSpecific_time() {
        return specific_time;
    }

    public void setSpecific_time(String specific_time) {
        this.specific_time = specific_time;
    }

    public String getLocation_pack_id() {
        return location_pack_id;
    }

    public void setLocation_pack_id(String location_pack_id) {
        this.location_pack_id = location_pack_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDay_tuesday() {
        return day_tuesday;
    }

    public void setDay_tuesday(String day_tuesday) {
        this.day_tuesday = day_tuesday;
    }

    /**
     * distance is stored as given; nothing here computes it from lat and lng.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public String getEnd_date() {
        return end_date;
    }
    /**
     * Appends " 00:00:00" to the raw end date, passes the result to Utils.getDateinFormat and
     * wraps what comes back in parentheses. For an end_date of X the call receives "X 00:00:00"
     * and the method returns "(" plus that result plus ")". If end_date is null, string
     * concatenation turns it into "null 00:00:00", and that is what reaches Utils.
     */
    public String getEndDateFormatted() {
        return "(" + Utils.getDateinFormat(getEnd_date() + " 00:00:00") + ")";
    }


    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getLocation_pack_name() {
        return location_pack_name;
    }

    public void setLocation_pack_name(String location_pack_name) {
        this.location_pack_name = location_pack_name;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    /**
     * Unlike getLocation, this returns the plain string field locations.
     */
    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    /**
     * default_schedule, the seven day_ fields, specific_date, specific_time and user_defined_date
     * are all independent strings; no method here combines them into a schedule.
     */
    public String getDefault_schedule() {
        return default_schedule;
    }

    public void setDefault_schedule(String default_schedule) {
        this.default_schedule = default_schedule;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDay_monday() {
        return day_monday;
    }

    public void setDay_monday(String day_monday) {
        this.day_monday = day_monday;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * barcode_type and barcode are kept as separate strings; nothing here checks that the barcode
     * fits its type.
     */
    public String getBarcode_type() {
        return barcode_type;
    }

    public void setBarcode_type(String barcode_type) {
        this.barcode_type = barcode_type;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDay_wednesday() {
        return day_wednesday;
    }

    public void setDay_wednesday(String day_wednesday) {
        this.day_wednesday = day_wednesday;
    }

    public String getSpecific_date() {
        return specific_date;
    }

    public void setSpecific_date(String specific_date) {
        this.specific_date = specific_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_defined_date() {
        return user_defined_date;
    }

    public void setUser_defined_date(String user_defined_date) {
        this.user_defined_date = user_defined_date;
    }

    public String getDay_thursday() {
        return day_thursday;
    }

    public void setDay_thursday(String day_thursday) {
        this.day_thursday = day_thursday;
    }

    public String getCampaign_name() {
        return campaign_name;
    }

    public void setCampaign_name(String campaign_name) {
        this.campaign_name = campaign_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * total_coupon_available is distinct from total, which is set through setTotal further down.
     */
    public String getTotal_coupon_available() {
        return total_coupon_available;
    }

    public void setTotal_coupon_available(String total_coupon_available) {
        this.total_coupon_available = total_coupon_available;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDay_friday() {
        return day_friday;
    }

    public void setDay_friday(String day_friday) {
        this.day_friday = day_friday;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getService_fee_owner() {
        return service_fee_owner;
    }

    public void setService_fee_owner(String service_fee_owner) {
        this.service_fee_owner = service_fee_owner;
    }

    public String getDay_sunday() {
        return day_sunday;
    }

    public void setDay_sunday(String day_sunday) {
        this.day_sunday = day_sunday;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }



    /**
     * Lists the fields from campaignuid through start_date, with location and images printed
     * through their own toString. total, type and isLastOffer do not appear, so two coupons
     * differing only in those print the same.
     */
    @Override
    public String toString() {
        return "ClassPojo [campaignuid = " + campaignuid + ", location = " + location + ", day_saturday = " + day_saturday + ", amount_currency = " + amount_currency + ", terms = " + terms + ", coupon_code = " + coupon_code + ", lng = " + lng + ", max_use_amount = " + max_use_amount + ", service_fee_app_user = " + service_fee_app_user + ", specific_time = " + specific_time + ", location_pack_id = " + location_pack_id + ", id = " + id + ", day_tuesday = " + day_tuesday + ", distance = " + distance + ", last_modified = " + last_modified + ", end_date = " + end_date + ", location_pack_name = " + location_pack_name + ", date_added = " + date_added + ", locations = " + locations + ", description = " + description + ", discount_type = " + discount_type + ", default_schedule = " + default_schedule + ", user_id = " + user_id + ", day_monday = " + day_monday + ", campaign = " + campaign + ", sub_category = " + sub_category + ", lat = " + lat + ", barcode_type = " + barcode_type + ", tags = " + tags + ", day_wednesday = " + day_wednesday + ", specific_date = " + specific_date + ", status = " + status + ", user_defined_date = " + user_defined_date + ", day_thursday = " + day_thursday + ", campaign_name = " + campaign_name + ", image = " + image + ", barcode = " + barcode + ", coupon_name = " + coupon_name + ", discount = " + discount + ", total_coupon_available = " + total_coupon_available + ", category = " + category + ", day_friday = " + day_friday + ", images = " + images + ", service_fee_owner = " + service_fee_owner + ", day_sunday = " + day_sunday + ", start_date = " + start_date + "]";
    }

    /**
     * total and type are declared with the other strings, but their accessors sit after toString;
     * both start null.
     */
    public void setTotal(String total) {
        this.total =total;
    }

    public String getTotal() {
        return total;
    }
    public void setType(String type) {
        this.type =type;
    }

    public String getType() {
        return type;
    }

    /**
     * False unless setLastOffer(true) was called on this object.
     */
    public boolean isLastOffer() {
        return isLastOffer;
    }

    public void setLastOffer(boolean lastOffer) {
        isLastOffer = lastOffer;
    }
}
