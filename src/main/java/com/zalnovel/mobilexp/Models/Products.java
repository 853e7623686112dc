/*
 * Holds one product or offer record as plain fields with getters and setters, and contains no
 * other logic, so nothing is validated or derived when a value is set. Almost every value,
 * including prices, quantity, coordinates, distance and the weekday entries, is kept as a String.
 * Pickup, shipping and offer locations and the image list are ArrayLists. The class implements
 * Serializable, so an instance can be written with Java serialization, which only succeeds if the
 * list element types are serializable as well. The type field starts as "product" and the two
 * boolean flags start false.
 */
package com.zalnovel.mobilexp.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null except type
 * and the two booleans. No serialVersionUID is declared either, so the runtime derives one from
 * the class structure, and adding, removing or retyping a member makes previously serialized
 * instances unreadable.
 */
public class Products implements Serializable {
    private String location_pack_id;

    /**
     * The accessors store and return this list by reference, so items added to or removed from a
     * list obtained through getPickup_locations change this object too.
     */
    private ArrayList<ProductPickupLocations> pickup_locations;

    private String barcode_type;

    private String last_modified;

    private String day_wednesday;

    private String status;

    private String day_tuesday;

    private String product_name;

    private String service_fee_owner;

    private String for_pickup;

    private String service_fee_app_user;

    /**
     * Despite the singular name this is a list. It is kept apart from pickup_locations and
     * location, and none of these three lists is filled or updated from another.
     */
    private ArrayList<ProductShippingLocations> shipping_location;

    private String default_schedule;

    private String featured;

    private String barcode;

    private String date_start;

    private String specific_time;

    private String buy_template;

    /**
     * Kept separately from the single image String, so setting one leaves the other unchanged;
     * code showing a picture has to choose which one to read.
     */
    private ArrayList<String> images;

    /**
     * Offer locations as a list. The field is independent of the locations String further down, so
     * an update made to one is not seen by code that reads the other.
     */
    private ArrayList<OfferLocations> location;

    private String quantity;

    private String campaignuid;

    private String specific_date;

    private String user_defined_date;

    private String date_end;

    private String image_library;

    private String sub_category;

    private String user;

    private String is_location_service;

    private String offer;

    private String category;

    private String terms;

    private String tags;

    private String day_saturday;

    private String description;

    private String location_pack_name;

    private String date_added;

    /**
     * Both prices are Strings, so comparing or subtracting new_price and original_price requires
     * parsing them first, and the parse has to handle a null or non-numeric value.
     */
    private String new_price;

    /**
     * Coordinates are Strings too, so lng and lat must be parsed before any distance maths. The
     * distance field is stored on its own and is never recomputed from them.
     */
    private String lng;

    private String lat;

    private String slug;

    private String campaign_name;

    private String day_sunday;

    private String original_price;

    /**
     * Unlike most fields, total is not part of the toString output, so a logged instance does not
     * reveal it.
     */
    private String total;

    /**
     * Every new instance starts with "product", so a record that was never given a type still
     * reports one. setType can overwrite it with any value, including null.
     */
    private String type = "product";

    private String distance;

    private String day_thursday;

    private String day_monday;

    private String locations;

    private String day_friday;

    private String id;

    private String for_shipping;

    private String campaign;

    private String image;
    /**
     * False until setLastOffer(true) is called. It is omitted from toString, so logging an
     * instance does not show it.
     */
    private boolean isLastOffer;

    /**
     * Also starts false. The accessors use isPickUpConfirmed/setPickUpConfirmed, so the setter
     * name does not repeat the is prefix of the field.
     */
    private boolean isPickUpConfirmed;

    public boolean isPickUpConfirmed() {
        return isPickUpConfirmed;
    }

    public void setPickUpConfirmed(boolean isPickUpConfirmed) {
        this.isPickUpConfirmed = isPickUpConfirmed;
    }

    public String getNew_price ()
    {
        return new_price;
    }

    public void setNew_price (String new_price)
    {
        this.new_price = new_price;
    }

    public String getDay_saturday ()
    {
        return day_saturday;
    }

    public void setDay_saturday (String day_saturday)
    {
        this.day_saturday = day_saturday;
    }

    /**
     * Returns the stored list itself rather than a copy, and returns null if setLocation was never
     * called.
     */
    public ArrayList<OfferLocations> getLocation() {
        return location;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are
     * visible through getLocation.
     */
    public void setLocation(ArrayList<OfferLocations> location) {
        this.location = location;
    }

    public String getTerms ()
    {
        return terms;
    }

    public void setTerms (String terms)
    {
        this.terms = terms;
    }

    public String getDate_start ()
    {
        return date_start;
    }

    public void setDate_start (String date_start)
    {
        this.date_start = date_start;
    }

    public String getOriginal_price ()
    {
        return original_price;
    }

    public void setOriginal_price (String original_price)
    {
        this.original_price = original_price;
    }

    public String getFeatured ()
    {
        return featured;
    }

    public void setFeatured (String featured)
    {
        this.featured = featured;
    }

    public String getSpecific_time ()
    {
        return specific_time;
    }

    public void setSpecific_time (String specific_time)
    {
        this.specific_time = specific_time;
    }

    public String getLocation_pack_id ()
    {
        return location_pack_id;
    }

    public void setLocation_pack_id (String location_pack_id)
    {
        this.location_pack_id = location_pack_id;
    }

    public String getDay_tuesday ()
    {
        return day_tuesday;
    }

    public void setDay_tuesday (String day_tuesday)
    {
        this.day_tuesday = day_tuesday;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public String getQuantity ()
    {
        return quantity;
    }

    public void setQuantity (String quantity)
    {
        this.quantity = quantity;
    }

    public String getDefault_schedule ()
    {
        return default_schedule;
    }

    public void setDefault_schedule (String default_schedule)
    {
        this.default_schedule = default_schedule;
    }

    public String getDay_monday ()
    {
        return day_monday;
    }

    public void setDay_monday (String day_monday)
    {
        this.day_monday = day_monday;
    }

    public String getBarcode_type ()
    {
        return barcode_type;
    }

    public void setBarcode_type (String barcode_type)
    {
        this.barcode_type = barcode_type;
    }

    public String getSpecific_date ()
    {
        return specific_date;
    }

    public void setSpecific_date (String specific_date)
    {
        this.specific_date = specific_date;
    }

    public String getDay_wednesday ()
    {
        return day_wednesday;
    }

    public void setDay_wednesday (String day_wednesday)
    {
        this.day_wednesday = day_wednesday;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getUser_defined_date ()
    {
        return user_defined_date;
    }

    public void setUser_defined_date (String user_defined_date)
    {
        this.user_defined_date = user_defined_date;
    }

    public String getCampaign_name ()
    {
        return campaign_name;
    }

    public void setCampaign_name (String campaign_name)
    {
        this.campaign_name = campaign_name;
    }

    public String getBarcode ()
    {
        return barcode;
    }

    public void setBarcode (String barcode)
    {
        this.barcode = barcode;
    }

    public String getImage ()
    {
        return image;
    }

    public void setImage (String image)
    {
        this.image = image;
    }

    public String getIs_location_service ()
    {
        return is_location_service;
    }

    public void setIs_location_service (String is_location_service)
    {
        this.is_location_service = is_location_service;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory (String category)
    {
        this.category = category;
    }

    public String getDay_friday ()
    {
        return day_friday;
    }

    public void setDay_friday (String day_friday)
    {
        this.day_friday = day_friday;
    }

    /**
     * Null until setImages runs, so code that iterates the result must check for that first.
     */
    public ArrayList<String> getImages ()
    {
        return images;
    }

    public void setImages (ArrayList<String> images)
    {
        this.images = images;
    }

    public String getSlug ()
    {
        return slug;
    }

    public void setSlug (String slug)
    {
        this.slug = slug;
    }

    public String getService_fee_owner ()
    {
        return service_fee_owner;
    }

    public void setService_fee_owner (String service_fee_owner)
    {
        this.service_fee_owner = service_fee_owner;
    }

    public String getCampaignuid ()
    {
        return campaignuid;
    }

    public void setCampaignuid (String campaignuid)
    {
        this.campaignuid = campaignuid;
    }

    public String getProduct_name ()
    {
        return product_name;
    }

    public void setProduct_name (String product_name)
    {
        this.product_name = product_name;
    }

    public String getFor_shipping ()
    {
        return for_shipping;
    }

    public void setFor_shipping (String for_shipping)
    {
        this.for_shipping = for_shipping;
    }

    public String getLng ()
    {
        return lng;
    }

    public void setLng (String lng)
    {
        this.lng = lng;
    }

    public String getService_fee_app_user ()
    {
        return service_fee_app_user;
    }

    public void setService_fee_app_user (String service_fee_app_user)
    {
        this.service_fee_app_user = service_fee_app_user;
    }

    /**
     * Same reference semantics as getLocation: the returned list is the field itself.
     */
    public ArrayList<ProductPickupLocations> getPickup_locations ()
    {
        return pickup_locations;
    }

    public void setPickup_locations (ArrayList<ProductPickupLocations> pickup_locations)
    {
        this.pickup_locations = pickup_locations;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getDistance ()
    {
        return distance;
    }

    public void setDistance (String distance)
    {
        this.distance = distance;
    }

    public String getLast_modified ()
    {
        return last_modified;
    }

    public void setLast_modified (String last_modified)
    {
        this.last_modified = last_modified;
    }

    public String getLocation_pack_name ()
    {
        return location_pack_name;
    }

    public void setLocation_pack_name (String location_pack_name)
    {
        this.location_pack_name = location_pack_name;
    }

    public String getLocations ()
    {
        return locations;
    }

    public void setLocations (String locations)
    {
        this.locations = locations;
    }

    public String getDate_added ()
    {
        return date_added;
    }

    public void setDate_added (String date_added)
    {
        this.date_added = date_added;
    }

    public String getCampaign ()
    {
        return campaign;
    }

    public void setCampaign (String campaign)
    {
        this.campaign = campaign;
    }

    public String getSub_category ()
    {
        return sub_category;
    }

    public void setSub_category (String sub_category)
    {
        this.sub_category = sub_category;
    }

    public String getLat ()
    {
        return lat;
    }

    public void setLat (String lat)
    {
        this.lat = lat;
    }

    public String getTags ()
    {
        return tags;
    }

    public void setTags (String tags)
    {
        this.tags = tags;
    }

    /**
     * Returns the stored shipping list or null. Nothing here checks it against for_shipping, so
     * the two can disagree.
     */
    public ArrayList<ProductShippingLocations> getShipping_location ()
    {
        return shipping_location;
    }

    public void setShipping_location (ArrayList<ProductShippingLocations> shipping_location)
    {
        this.shipping_location = shipping_location;
    }

    public String getImage_library ()
    {
        return image_library;
    }

    public void setImage_library (String image_library)
    {
        this.image_library = image_library;
    }

    public String getDay_thursday ()
    {
        return day_thursday;
    }

    public void setDay_thursday (String day_thursday)
    {
        this.day_thursday = day_thursday;
    }

    public String getOffer ()
    {
        return offer;
    }

    public void setOffer (String offer)
    {
        this.offer = offer;
    }

    /**
     * for_pickup is a String, so any test against it is a string comparison rather than a boolean
     * check.
     */
    public String getFor_pickup(){ return for_pickup; }

    public void setFor_pickup(String for_pickup){this.for_pickup = for_pickup;}

    /**
     * date_end is stored unparsed, like date_start, so ordering or range checks between them need
     * parsing by the caller.
     */
    public String getDate_end(){return date_end;}

    public void setDate_end(String date_end){this.date_end = date_end;}

    public String getBuy_template ()
    {
        return buy_template;
    }

    public void setBuy_template (String buy_template)
    {
        this.buy_template = buy_template;
    }

    public String getUser ()
    {
        return user;
    }

    public void setUser (String user)
    {
        this.user = user;
    }

    public String getDay_sunday ()
    {
        return day_sunday;
    }

    public void setDay_sunday (String day_sunday)
    {
        this.day_sunday = day_sunday;
    }

    @Override
    public String toString()
    {
        // Concatenates the fields into one line labelled ClassPojo. total, type, isLastOffer and
        // isPickUpConfirmed are left out. Lists print through ArrayList.toString, which calls each
        // element's own toString, and null fields appear as the text null.
        return "ClassPojo [new_price = "+new_price+", day_saturday = "+day_saturday+", location = "+location+", terms = "+terms+", date_start = "+date_start+", original_price = "+original_price+", featured = "+featured+", specific_time = "+specific_time+", location_pack_id = "+location_pack_id+", day_tuesday = "+day_tuesday+", description = "+description+", quantity = "+quantity+", default_schedule = "+default_schedule+", day_monday = "+day_monday+", barcode_type = "+barcode_type+", specific_date = "+specific_date+", day_wednesday = "+day_wednesday+", status = "+status+", user_defined_date = "+user_defined_date+", campaign_name = "+campaign_name+", barcode = "+barcode+", image = "+image+", is_location_service = "+is_location_service+", category = "+category+", day_friday = "+day_friday+", images = "+images+", slug = "+slug+", service_fee_owner = "+service_fee_owner+", campaignuid = "+campaignuid+", product_name = "+product_name+", for_shipping = "+for_shipping+", lng = "+lng+", service_fee_app_user = "+service_fee_app_user+", pickup_locations = "+pickup_locations+", id = "+id+", distance = "+distance+", last_modified = "+last_modified+", location_pack_name = "+location_pack_name+", locations = "+locations+", date_added = "+date_added+", campaign = "+campaign+", sub_category = "+sub_category+", lat = "+lat+", tags = "+tags+", shipping_location = "+shipping_location+", image_library = "+image_library+", day_thursday = "+day_thursday+", offer = "+offer+", for_pickup = "+for_pickup+", date_end = "+date_end+", buy_template = "+buy_template+", user = "+user+", day_sunday = "+day_sunday+"]";
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getType() {
        // Returns "product" unless setType has replaced it.
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reads the flag that setLastOffer writes. Its default is false for a new instance.
     */
    public boolean isLastOffer() {
        return isLastOffer;
    }

    public void setLastOffer(boolean lastOffer) {
        isLastOffer = lastOffer;
    }
}
