/*
 * Carries one reservation request: address and contact fields, amounts and fees, dates and times,
 * status values, and links to nested owner, user, location and service objects, all held as plain
 * fields with accessors. It implements Android's Parcelable so it can be passed between
 * components. writeToParcel flattens the 38 String fields in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The nested
 * objects and lists are never written, so a copy rebuilt from a Parcel has them null. Amounts,
 * fees and counts are kept as Strings and are never computed here.
 */
package com.zalnovel.mobilexp.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnovel.mobilexp.data.receipts.LocationClicked;
import com.zalnovel.mobilexp.data.receipts.OwnerInformation;
import com.zalnovel.mobilexp.data.receipts.ReservationLocation;
import com.zalnovel.mobilexp.data.receipts.UserInformation;

import java.util.ArrayList;

/**
 * The only declared constructor takes a Parcel, so the class has no no-argument constructor.
 * Outside this package and its subclasses, instances are obtained through CREATOR.
 */
public class Reservation_requests implements Parcelable {
    private String location_clicked_name;

    private String sms_fee;

    /**
     * Nested object, like location_clicked, reservation_location, reservation_locations, services
     * and user_information. It can be set and is printed by toString, but it is neither written to
     * nor read from a Parcel.
     */
    private OwnerInformation owner_information;

    private String phone_number;

    private String terms;

    private String user_address;

    /**
     * Independent of location_clicked_name: setting the object does not fill the name string, and
     * the reverse is also true.
     */
    private LocationClicked location_clicked;

    /**
     * Dates and times are separate Strings with no parsing or validation here, so comparing
     * time_start with time_end or date with end_date requires parsing them first.
     */
    private String time_start;

    private String date;

    private String payment_status;

    private String reservation_fee;

    private String id;

    private String last_modified;

    private String end_date;

    private String user_zip_code;

    private String description;

    private String name;

    private String txn_id;

    private String tax_amount;

    private String user_address_2;

    private String time_end;

    private String log_date;

    /**
     * The single reservation_location and the reservation_locations list are separate fields, and
     * neither is derived from the other.
     */
    private ReservationLocation reservation_location;

    private ArrayList<ReservationLocation> reservation_locations;

    private String commission_fee;

    private String user_country;

    /**
     * Total, subtotal, tax and the various fees are unrelated Strings. The class never checks that
     * they add up, so any sum has to be parsed and computed by the caller.
     */
    private String total_amount;

    /**
     * The stored list reference is returned as is by getServices, so changes made through it
     * affect this object. It is lost when the object is parcelled.
     */
    private ArrayList<Services> services;

    private String number_of_persons;

    private String status;

    private String user_city;

    private String sub_total;

    private String image;

    private String qr_code;

    private String user_full_name;

    private String reservation_id;

    private UserInformation user_information;

    private String user_state;

    private String is_location_service;

    private String ip_address;

    private String click_fee;

    private String arrival_status;

    private String notes;

    private String payment_method;

    /**
     * Android finds this public static field by the exact name CREATOR when unparcelling. Renaming
     * it or making it non-static stops instances from being read back.
     */
    public static final Parcelable.Creator<Reservation_requests> CREATOR = new Parcelable.Creator<Reservation_requests>()
    {
        @Override
        public Reservation_requests createFromParcel(Parcel source)
        {
            // Delegates to the Parcel constructor, which must consume values in the same order in
            // which writeToParcel produced them.
            return new Reservation_requests(source);
        }

        @Override
        public Reservation_requests[] newArray(int size)
        {
            // Allocates an array of the requested size with every slot null.
            return new Reservation_requests[size];
        }

    };


    /**
     * Reads 38 Strings by position only. There are no keys, so each readString must line up with
     * the matching writeString. For example, swapping the phone_number and sms_fee reads would
     * silently store the phone number in sms_fee. A null written by writeString comes back as
     * null. The six object and list fields stay null.
     */
    protected Reservation_requests(Parcel in) {
        location_clicked_name = in.readString();
        sms_fee = in.readString();
        phone_number = in.readString();
        terms = in.readString();
        user_address = in.readString();
        time_start = in.readString();
        date = in.readString();
        payment_status = in.readString();
        reservation_fee = in.readString();
        id = in.readString();
        last_modified = in.readString();
        end_date = in.readString();
        user_zip_code = in.readString();
        description = in.readString();
        name = in.readString();
        txn_id = in.readString();
        tax_amount = in.readString();
        user_address_2 = in.readString();
        time_end = in.readString();
        log_date = in.readString();
        commission_fee = in.readString();
        user_country = in.readString();
        total_amount = in.readString();
        number_of_persons = in.readString();
        status = in.readString();
        user_city = in.readString();
        sub_total = in.readString();
        image = in.readString();
        qr_code = in.readString();
        user_full_name = in.readString();
        reservation_id = in.readString();
        user_state = in.readString();
        is_location_service = in.readString();
        ip_address = in.readString();
        click_fee = in.readString();
        arrival_status = in.readString();
        notes = in.readString();
        payment_method = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location_clicked_name);
        dest.writeString(sms_fee);
        dest.writeString(phone_number);
        dest.writeString(terms);
        dest.writeString(user_address);
        dest.writeString(time_start);
        dest.writeString(date);
        dest.writeString(payment_status);
        dest.writeString(reservation_fee);
        dest.writeString(id);
        dest.writeString(last_modified);
        dest.writeString(end_date);
        dest.writeString(user_zip_code);
        dest.writeString(description);
        dest.writeString(name);
        dest.writeString(txn_id);
        dest.writeString(tax_amount);
        dest.writeString(user_address_2);
        dest.writeString(time_end);
        dest.writeString(log_date);
        dest.writeString(commission_fee);
        dest.writeString(user_country);
        dest.writeString(total_amount);
        dest.writeString(number_of_persons);
        dest.writeString(status);
        dest.writeString(user_city);
        dest.writeString(sub_total);
        dest.writeString(image);
        dest.writeString(qr_code);
        dest.writeString(user_full_name);
        dest.writeString(reservation_id);
        dest.writeString(user_state);
        dest.writeString(is_location_service);
        dest.writeString(ip_address);
        dest.writeString(click_fee);
        dest.writeString(arrival_status);
        dest.writeString(notes);
        dest.writeString(payment_method);
    }

    public String getLocation_clicked_name() {
        return location_clicked_name;
    }

    public void setLocation_clicked_name(String location_clicked_name) {
        this.location_clicked_name = location_clicked_name;
    }

    public String getSms_fee() {
        return sms_fee;
    }

    public void setSms_fee(String sms_fee) {
        this.sms_fee = sms_fee;
    }

    /**
     * Returns whatever was set, which is null on an instance created from a Parcel because this
     * object is not parcelled.
     */
    public OwnerInformation getOwner_information() {
        return owner_information;
    }

    public void setOwner_information(OwnerInformation owner_information) {
        this.owner_information = owner_information;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    /**
     * Null after unparcelling for the same reason. Only location_clicked_name survives the round
     * trip.
     */
    public LocationClicked getLocation_clicked() {
        return location_clicked;
    }

    public void setLocation_clicked(LocationClicked location_clicked) {
        this.location_clicked = location_clicked;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getReservation_fee() {
        return reservation_fee;
    }

    public void setReservation_fee(String reservation_fee) {
        this.reservation_fee = reservation_fee;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getUser_zip_code() {
        return user_zip_code;
    }

    public void setUser_zip_code(String user_zip_code) {
        this.user_zip_code = user_zip_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTxn_id() {
        return txn_id;
    }

    public void setTxn_id(String txn_id) {
        this.txn_id = txn_id;
    }

    public String getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(String tax_amount) {
        this.tax_amount = tax_amount;
    }

    public String getUser_address_2() {
        return user_address_2;
    }

    public void setUser_address_2(String user_address_2) {
        this.user_address_2 = user_address_2;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public String getLog_date() {
        return log_date;
    }

    public void setLog_date(String log_date) {
        this.log_date = log_date;
    }

    /**
     * Returns the single location. It is not kept in step with getReservation_locations.
     */
    public ReservationLocation getReservation_location() {
        return reservation_location;
    }

    public void setReservation_location(ReservationLocation reservation_location) {
        this.reservation_location = reservation_location;
    }

    /**
     * Returns the stored list itself, or null. It is also missing from toString, unlike the single
     * reservation_location.
     */
    public ArrayList<ReservationLocation> getReservation_locations() {
        return reservation_locations;
    }

    public void setReservation_locations(ArrayList<ReservationLocation> reservation_locations) {
        this.reservation_locations = reservation_locations;
    }

    public String getCommission_fee() {
        return commission_fee;
    }

    public void setCommission_fee(String commission_fee) {
        this.commission_fee = commission_fee;
    }

    public String getUser_country() {
        return user_country;
    }

    public void setUser_country(String user_country) {
        this.user_country = user_country;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Returns the stored services list by reference, or null when it was never set or when the
     * instance came from a Parcel.
     */
    public ArrayList<Services> getServices() {
        return services;
    }

    public void setServices(ArrayList<Services> services) {
        this.services = services;
    }

    /**
     * number_of_persons is a String, so any count arithmetic needs parsing and a check for null.
     */
    public String getNumber_of_persons() {
        return number_of_persons;
    }

    public void setNumber_of_persons(String number_of_persons) {
        this.number_of_persons = number_of_persons;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_city() {
        return user_city;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public String getSub_total() {
        return sub_total;
    }

    public void setSub_total(String sub_total) {
        this.sub_total = sub_total;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * qr_code is carried as an opaque String and is parcelled like the other text fields.
     */
    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getUser_full_name() {
        return user_full_name;
    }

    public void setUser_full_name(String user_full_name) {
        this.user_full_name = user_full_name;
    }

    public String getReservation_id() {
        return reservation_id;
    }

    public void setReservation_id(String reservation_id) {
        this.reservation_id = reservation_id;
    }

    /**
     * Same as the other nested objects: set directly, printed by toString, dropped by parcelling.
     */
    public UserInformation getUser_information() {
        return user_information;
    }

    public void setUser_information(UserInformation user_information) {
        this.user_information = user_information;
    }

    public String getUser_state() {
        return user_state;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    public String getIs_location_service() {
        return is_location_service;
    }

    public void setIs_location_service(String is_location_service) {
        this.is_location_service = is_location_service;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getClick_fee() {
        return click_fee;
    }

    public void setClick_fee(String click_fee) {
        this.click_fee = click_fee;
    }

    public String getArrival_status() {
        return arrival_status;
    }

    public void setArrival_status(String arrival_status) {
        this.arrival_status = arrival_status;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    @Override
    public String toString() {
        // Builds a one-line ClassPojo string, calling the toString of each nested object and of
        // the services list. reservation_locations is not included, and null fields print as the
        // text null.
        return "ClassPojo [location_clicked_name = " + location_clicked_name + ", sms_fee = " + sms_fee + ", owner_information = " + owner_information + ", phone_number = " + phone_number + ", terms = " + terms + ", user_address = " + user_address + ", location_clicked = " + location_clicked + ", time_start = " + time_start + ", date = " + date + ", payment_status = " + payment_status + ", reservation_fee = " + reservation_fee + ", id = " + id + ", last_modified = " + last_modified + ", end_date = " + end_date + ", user_zip_code = " + user_zip_code + ", description = " + description + ", name = " + name + ", txn_id = " + txn_id + ", tax_amount = " + tax_amount + ", user_address_2 = " + user_address_2 + ", time_end = " + time_end + ", log_date = " + log_date + ", reservation_location = " + reservation_location + ", commission_fee = " + commission_fee + ", user_country = " + user_country + ", total_amount = " + total_amount + ", services = " + services + ", number_of_persons = " + number_of_persons + ", status = " + status + ", user_city = " + user_city + ", sub_total = " + sub_total + ", image = " + image + ", qr_code = " + qr_code + ", user_full_name = " + user_full_name + ", reservation_id = " + reservation_id + ", user_information = " + user_information + ", user_state = " + user_state + ", is_location_service = " + is_location_service + ", ip_address = " + ip_address + ", click_fee = " + click_fee + ", arrival_status = " + arrival_status + ", notes = " + notes + ", payment_method = " + payment_method + "]";
    }
}
