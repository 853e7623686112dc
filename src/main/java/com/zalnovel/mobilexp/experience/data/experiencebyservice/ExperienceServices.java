/*
 * Gson mapping of the experience_services object into four sections, each a subclass of Total, so
 * every section carries the shared total string beside its own list. Gson fills the private fields
 * by their SerializedName keys. Any section or list missing from the JSON is left null, so callers
 * check before iterating.
 */
package com.zalnovel.mobilexp.experience.data.experiencebyservice;

import com.google.gson.annotations.SerializedName;
import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.Models.Reservations;

import java.util.List;

/**
 * The products, coupons, reservations and reminders of an experience, each with its total.
 */
public class ExperienceServices {
    @SerializedName("experience_products")
    private ExperienceProducts mExperienceProducts;
    @SerializedName("experience_coupons")
    private ExperienceCoupons mExperienceCoupons;
    @SerializedName("experience_reservations")
    private ExperienceReservations mExperienceReservations;
    @SerializedName("experience_reminders")
    private ExperienceReminders mExperienceReminders;

    public ExperienceProducts getExperienceProducts() {
        return mExperienceProducts;
    }

    public ExperienceCoupons getExperienceCoupons() {
        return mExperienceCoupons;
    }

    public ExperienceReservations getExperienceReservations() {
        return mExperienceReservations;
    }

    public ExperienceReminders getExperienceReminders() {
        return mExperienceReminders;
    }

    /**
     * Base of the four sections; Gson also reads fields declared in a superclass, so the total key
     * is filled for each section that has it.
     */
    public static class Total {
        /**
         * Kept as the string sent, not as a number, and not compared with the size of the
         * section's list here.
         */
        @SerializedName("total")
        private String mTotal;

        public String getTotal() {
            return mTotal;
        }
    }

    public static class ExperienceProducts extends Total {
        @SerializedName("products")
        private List<Products> mProducts;

        public List<Products> getProducts() {
            return mProducts;
        }
    }

    public static class ExperienceCoupons extends Total {
        @SerializedName("coupons")
        private List<Coupons> mCoupons;

        public List<Coupons> getCoupons() {
            return mCoupons;
        }
    }

    public static class ExperienceReservations extends Total {
        @SerializedName("reservations")
        private List<Reservations> mReservations;

        public List<Reservations> getReservations() {
            return mReservations;
        }
    }

    /**
     * Unlike its siblings, this section's list comes from the key general_reminders, not
     * reminders, and holds GeneralReminder objects from this package.
     */
    public static class ExperienceReminders extends Total {
        @SerializedName("general_reminders")
        private List<GeneralReminder> mGeneralReminders;

        public List<GeneralReminder> getGeneralReminders() {
            return mGeneralReminders;
        }
    }
}
