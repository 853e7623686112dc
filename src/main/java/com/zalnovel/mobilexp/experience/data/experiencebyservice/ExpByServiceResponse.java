/*
 * Top-level Gson target: the JSON key experience_services maps to mExperienceServices, which stays
 * null when the key is absent.
 */
package com.zalnovel.mobilexp.experience.data.experiencebyservice;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the experience-by-service request: the services an experience bundles.
 */
public class ExpByServiceResponse {
    @SerializedName("experience_services")
    private ExperienceServices mExperienceServices;

    public ExperienceServices getExperienceServices() {
        return mExperienceServices;
    }
}
