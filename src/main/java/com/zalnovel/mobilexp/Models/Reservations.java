/*
 * Holds one reservation or offer record as a mutable bean. Most attributes are strings, alongside
 * several nested lists and a few client-side values: a checkout price that starts at zero and two
 * selection flags that start false. Every accessor reads or writes its field directly, with no
 * validation, parsing or copying. The only logic is getReservationType, which turns the three
 * "0"/"1" requirement flags into one of the RESERVATION_TYPE constants. Because the class is
 * Serializable, the whole object graph, including the nested lists, can be written through Java
 * serialization.
 */
package com.zalnovel.mobilexp.Models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Java serialization writes every non-transient field, including the client-side price and flags.
 * A field whose runtime type is not serializable, such as a list element of a type that isn't,
 * makes writing the object throw NotSerializableException.
 */
public class Reservations implements Serializable {


    /**
     * Flags, coordinates, distances and money amounts are all kept as strings here, so callers
     * must parse them. Any of them may be null, because nothing in this class sets a default.
     */
    private String campaignuid;
    private String manager;
    private String accept_tips;
    /**
     * The elements of this list and of the other typed lists below are serialized along with this
     * object, so their classes must be serializable as well.
     */
    private ArrayList<OfferLocations> location;
    private ArrayList<Booked_schedule> booked_schedule;
    /**
     * The seven day_* fields are independent strings. Nothing here combines them or checks their
     * values.
     */
    private String day_saturday;
    private String terms;
    /**
     * lat and lng are strings and must be parsed before any numeric use. No range check happens
     * here.
     */
    private String lng;
    private String service_fee_type;
    private String service_fee_app_user;
    private String specific_time;
    private String allow_charges;
    private ArrayList<Schedule_hrs> schedule_hrs;
    private String location_pack_id;
    private String reservation_type;
    private String id;
    private String day_tuesday;
    private String distance;
    private String last_modified;
    private String location_pack_name;
    private String service_fee;
    private String date_added;
    /**
     * This plain string is separate from the location list and from reservation_locations. Setting
     * one never updates the others.
     */
    private String locations;
    private String request_user_phone_number;
    private String description;
    private String name;
    private String request_user_address;
    private String request_full_name;
    private String default_schedule;
    private ArrayList<Reservation_locations> reservation_locations;
    private String day_monday;
    private String campaign;
    private String lat;
    private String tags;
    private ArrayList<Services> services;
    private String day_wednesday;
    private String specific_date;
    private String list_in;
    private String status;
    private String user_defined_date;
    private String hours;
    private String day_thursday;
    private String campaign_name;
    private String image;
    private String qr_code;
    private String is_location_service;
    private String day_friday;
    private ArrayList<String> images;
    private String service_fee_owner;
    private String slug;
    private String day_sunday;
    private String user;
    /**
     * total is a string kept apart from lastExpCheckoutPrice. Nothing in this class keeps the two
     * in step.
     */
    private String total;
    private String type;
    /**
     * getReservationType reads these three flags. It compares them only with "1" and "0", so any
     * other text, such as "true" or "", falls through to type 3.
     */
    private String date_required,time_end_required,time_start_required;
    /**
     * Starts as BigDecimal zero, so the getter returns zero rather than null unless a caller
     * stores null through the setter.
     */
    private BigDecimal lastExpCheckoutPrice = new BigDecimal(0);

    /**
     * Returns the stored BigDecimal itself. BigDecimal is immutable, so sharing it cannot change
     * this object.
     */
    public BigDecimal getLastExpCheckoutPrice() {
        return lastExpCheckoutPrice;
    }

    public void setLastExpCheckoutPrice(BigDecimal lastExpCheckoutPrice) {
        this.lastExpCheckoutPrice = lastExpCheckoutPrice;
    }

    /**
     * Reports a client-side selection flag that is never part of the string fields. It is false
     * until setSelectedInExp(true) is called.
     */
    public boolean isSelectedInExp() {
        return isSelectedInExp;
    }

    public void setSelectedInExp(boolean selectedInExp) {
        isSelectedInExp = selectedInExp;
    }

    /**
     * A boolean field defaults to false, so a freshly built object reads as not selected.
     */
    private boolean isSelectedInExp;

    public String getDate_required() {
        return date_required;
    }

    public void setDate_required(String date_required) {
        this.date_required = date_required;
    }

    public String getTime_end_required() {
        return time_end_required;
    }

    public void setTime_end_required(String time_end_required) {
        this.time_end_required = time_end_required;
    }

    public String getTime_start_required() {
        return time_start_required;
    }

    public void setTime_start_required(String time_start_required) {
        this.time_start_required = time_start_required;
    }

    //RESERVATION TYPE
    public static final int RESERVATION_TYPE_1 = 1;// date/time start/time end required
    /**
     * These constants are the only values getReservationType returns. That method does not read
     * the reservation_type string field.
     */
    public static final int RESERVATION_TYPE_2 = 2;// date/time start required, no time end
    /**
     * Besides the listed combinations, this is also the result when date_required is "0" or
     * time_start_required is "0", whatever the end flag holds.
     */
    public static final int RESERVATION_TYPE_3 = 3;// any other combination

    public String getCampaignuid ()
    {
        return campaignuid;
    }

    public void setCampaignuid (String campaignuid)
    {
        this.campaignuid = campaignuid;
    }

    public String getManager ()
    {
        return manager;
    }

    public void setManager (String manager)
    {
        this.manager = manager;
    }

    public String getAccept_tips ()
    {
        return accept_tips;
    }

    public void setAccept_tips (String accept_tips)
    {
        this.accept_tips = accept_tips;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object. The same holds for every list getter here.
     */
    public ArrayList<OfferLocations> getLocation ()
    {
        return location;
    }

    /**
     * Stores the reference as given, null included. Later changes the caller makes to that list
     * are visible through getLocation.
     */
    public void setLocation (ArrayList<OfferLocations> location)
    {
        this.location = location;
    }

    public ArrayList<Booked_schedule> getBooked_schedule ()
    {
        return booked_schedule;
    }

    public void setBooked_schedule (ArrayList<Booked_schedule> booked_schedule)
    {
        this.booked_schedule = booked_schedule;
    }

    public String getDay_saturday ()
    {
        return day_saturday;
    }

    public void setDay_saturday (String day_saturday)
    {
        this.day_saturday = day_saturday;
    }

    public String getTerms ()
    {
        return terms;
    }

    public void setTerms (String terms)
    {
        this.terms = terms;
    }

    public String getLng ()
    {
        return lng;
    }

    public void setLng (String lng)
    {
        this.lng = lng;
    }

    public String getService_fee_type ()
    {
        return service_fee_type;
    }

    public void setService_fee_type (String service_fee_type)
    {
        this.service_fee_type = service_fee_type;
    }

    public String getService_fee_app_user ()
    {
        return service_fee_app_user;
    }

    public void setService_fee_app_user (String service_fee_app_user)
    {
        this.service_fee_app_user = service_fee_app_user;
    }

    public String getSpecific_time ()
    {
        return specific_time;
    }

    public void setSpecific_time (String specific_time)
    {
        this.specific_time = specific_time;
    }

    public String getAllow_charges ()
    {
        return allow_charges;
    }

    public void setAllow_charges (String allow_charges)
    {
        this.allow_charges = allow_charges;
    }

    public ArrayList<Schedule_hrs> getSchedule_hrs ()
    {
        return schedule_hrs;
    }

    public void setSchedule_hrs (ArrayList<Schedule_hrs> schedule_hrs)
    {
        this.schedule_hrs = schedule_hrs;
    }

    public String getLocation_pack_id ()
    {
        return location_pack_id;
    }

    public void setLocation_pack_id (String location_pack_id)
    {
        this.location_pack_id = location_pack_id;
    }

    /**
     * Returns the raw stored string unchanged. It is independent of getReservationType, which
     * derives its value from the three requirement flags instead.
     */
    public String getReservation_type ()
    {
        return reservation_type;
    }

    /**
     * Setting this string has no effect on getReservationType.
     */
    public void setReservation_type (String reservation_type)
    {
        this.reservation_type = reservation_type;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getDay_tuesday ()
    {
        return day_tuesday;
    }

    public void setDay_tuesday (String day_tuesday)
    {
        this.day_tuesday = day_tuesday;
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

    /**
     * The fee is a string, so callers parse it before doing arithmetic. This class does no
     * conversion.
     */
    public String getService_fee ()
    {
        return service_fee;
    }

    public void setService_fee (String service_fee)
    {
        this.service_fee = service_fee;
    }

    public String getDate_added ()
    {
        return date_added;
    }

    public void setDate_added (String date_added)
    {
        this.date_added = date_added;
    }

    public String getLocations ()
    {
        return locations;
    }

    public void setLocations (String locations)
    {
        this.locations = locations;
    }

    public String getRequest_user_phone_number ()
    {
        return request_user_phone_number;
    }

    public void setRequest_user_phone_number (String request_user_phone_number)
    {
        this.request_user_phone_number = request_user_phone_number;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getRequest_user_address ()
    {
        return request_user_address;
    }

    public void setRequest_user_address (String request_user_address)
    {
        this.request_user_address = request_user_address;
    }

    public String getRequest_full_name ()
    {
        return request_full_name;
    }

    public void setRequest_full_name (String request_full_name)
    {
        this.request_full_name = request_full_name;
    }

    public String getDefault_schedule ()
    {
        return default_schedule;
    }

    public void setDefault_schedule (String default_schedule)
    {
        this.default_schedule = default_schedule;
    }

    public ArrayList<Reservation_locations> getReservation_locations ()
    {
        return reservation_locations;
    }

    public void setReservation_locations (ArrayList<Reservation_locations> reservation_locations)
    {
        this.reservation_locations = reservation_locations;
    }

    public String getDay_monday ()
    {
        return day_monday;
    }

    public void setDay_monday (String day_monday)
    {
        this.day_monday = day_monday;
    }

    public String getCampaign ()
    {
        return campaign;
    }

    public void setCampaign (String campaign)
    {
        this.campaign = campaign;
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

    public ArrayList<Services> getServices ()
    {
        return services;
    }

    public void setServices (ArrayList<Services> services)
    {
        this.services = services;
    }

    public String getDay_wednesday ()
    {
        return day_wednesday;
    }

    public void setDay_wednesday (String day_wednesday)
    {
        this.day_wednesday = day_wednesday;
    }

    public String getSpecific_date ()
    {
        return specific_date;
    }

    public void setSpecific_date (String specific_date)
    {
        this.specific_date = specific_date;
    }

    public String getList_in ()
    {
        return list_in;
    }

    public void setList_in (String list_in)
    {
        this.list_in = list_in;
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

    public String getHours ()
    {
        return hours;
    }

    public void setHours (String hours)
    {
        this.hours = hours;
    }

    public String getDay_thursday ()
    {
        return day_thursday;
    }

    public void setDay_thursday (String day_thursday)
    {
        this.day_thursday = day_thursday;
    }

    public String getCampaign_name ()
    {
        return campaign_name;
    }

    public void setCampaign_name (String campaign_name)
    {
        this.campaign_name = campaign_name;
    }

    public String getImage ()
    {
        return image;
    }

    public void setImage (String image)
    {
        this.image = image;
    }

    public String getQr_code ()
    {
        return qr_code;
    }

    public void setQr_code (String qr_code)
    {
        this.qr_code = qr_code;
    }

    public String getIs_location_service ()
    {
        return is_location_service;
    }

    public void setIs_location_service (String is_location_service)
    {
        this.is_location_service = is_location_service;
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
     * The images list and the single image string are stored separately. Nothing here fills one
     * from the other.
     */
    public ArrayList<String> getImages ()
    {
        return images;
    }

    public void setImages (ArrayList<String> images)
    {
        this.images = images;
    }

    public String getService_fee_owner ()
    {
        return service_fee_owner;
    }

    public void setService_fee_owner (String service_fee_owner)
    {
        this.service_fee_owner = service_fee_owner;
    }

    public String getSlug ()
    {
        return slug;
    }

    public void setSlug (String slug)
    {
        this.slug = slug;
    }

    public String getDay_sunday ()
    {
        return day_sunday;
    }

    public void setDay_sunday (String day_sunday)
    {
        this.day_sunday = day_sunday;
    }

    public String getUser ()
    {
        return user;
    }

    public void setUser (String user)
    {
        this.user = user;
    }

    @Override
    public String toString()
    {
        // Builds its text by concatenation, so null fields print as "null" and lists print through
        // their own toString. type, total, the three requirement flags, lastExpCheckoutPrice and
        // the two boolean flags are not included.
        return "ClassPojo [campaignuid = "+campaignuid+", manager = "+manager+", accept_tips = "+accept_tips+", location = "+location+", booked_schedule = "+booked_schedule+", day_saturday = "+day_saturday+", terms = "+terms+", lng = "+lng+", service_fee_type = "+service_fee_type+", service_fee_app_user = "+service_fee_app_user+", specific_time = "+specific_time+", allow_charges = "+allow_charges+", schedule_hrs = "+schedule_hrs+", location_pack_id = "+location_pack_id+", reservation_type = "+reservation_type+", id = "+id+", day_tuesday = "+day_tuesday+", distance = "+distance+", last_modified = "+last_modified+", location_pack_name = "+location_pack_name+", service_fee = "+service_fee+", date_added = "+date_added+", locations = "+locations+", request_user_phone_number = "+request_user_phone_number+", description = "+description+", name = "+name+", request_user_address = "+request_user_address+", default_schedule = "+default_schedule+", reservation_locations = "+reservation_locations+", day_monday = "+day_monday+", campaign = "+campaign+", lat = "+lat+", tags = "+tags+", services = "+services+", day_wednesday = "+day_wednesday+", specific_date = "+specific_date+", list_in = "+list_in+", status = "+status+", user_defined_date = "+user_defined_date+", hours = "+hours+", day_thursday = "+day_thursday+", campaign_name = "+campaign_name+", image = "+image+", qr_code = "+qr_code+", is_location_service = "+is_location_service+", day_friday = "+day_friday+", images = "+images+", service_fee_owner = "+service_fee_owner+", slug = "+slug+", day_sunday = "+day_sunday+", user = "+user+"]";
    }

    /**
     * type is a separate string from reservation_type. Neither is derived from the other.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Reports a client-side marker that starts false. Nothing in this class sets it except
     * setLastOffer.
     */
    public boolean isLastOffer() {
        return isLastOffer;
    }

    public void setLastOffer(boolean lastOffer) {
        isLastOffer = lastOffer;
    }

    /**
     * Like isSelectedInExp, this defaults to false and is left out of toString.
     */
    private boolean isLastOffer;



    /**
     * Classifies the record from the date, start-time and end-time flags. All three must be
     * non-null, because each is dereferenced with equals, and a null flag throws
     * NullPointerException. Date and start are checked first in each branch, so a null end flag
     * only throws after both of them equal "1".
     */
    public int getReservationType() {
        // Example: flags "1","1","1" satisfy this branch and return 1.
        if (getDate_required().equals("1") && getTime_start_required().equals("1") && getTime_end_required().equals("1")) {
            return Reservations.RESERVATION_TYPE_1;
        } else if (getDate_required().equals("1") && getTime_start_required().equals("1") && getTime_end_required().equals("0")) {
            // Example: flags "1","1","0" miss the first branch at the end flag and match here,
            // returning 2.
            return Reservations.RESERVATION_TYPE_2;
        }
        // Example: flags "1","0","0" fail both branches at the start flag and return 3. So do
        // "1","1","" and "0","1","1".
        return Reservations.RESERVATION_TYPE_3;
    }
}
