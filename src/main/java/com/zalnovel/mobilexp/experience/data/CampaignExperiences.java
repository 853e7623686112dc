/*
 * Holds a response with a message, a total and a code, all as text, plus the list of
 * Experience_information items; it is plain get/set storage that checks nothing.
 */
package com.zalnovel.mobilexp.experience.data;

import java.util.ArrayList;

public class CampaignExperiences {
    private String Message;

    private String total;

    private ArrayList<Experience_information> experience_information;

    private String Code;

    public String getMessage ()
    {
        return Message;
    }

    public void setMessage (String Message)
    {
        this.Message = Message;
    }

    public String getTotal ()
    {
        return total;
    }

    public void setTotal (String total)
    {
        this.total = total;
    }

    public ArrayList<Experience_information> getExperience_information ()
    {
        return experience_information;
    }

    public void setExperience_information (ArrayList<Experience_information> experience_information)
    {
        this.experience_information = experience_information;
    }

    public String getCode ()
    {
        return Code;
    }

    public void setCode (String Code)
    {
        this.Code = Code;
    }

    /**
     * Prints total, the list and Code but leaves out Message; the list part comes from ArrayList's
     * own toString of each element.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [total = "+total+", experience_information = "+experience_information+", Code = "+Code+"]";
    }

}
