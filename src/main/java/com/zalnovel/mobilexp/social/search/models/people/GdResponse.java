/*
 * Gson model of one people search block: the matched profiles plus three id lists for friends,
 * pending friend requests and followed users. getPeople works out relation flags on each
 * ProfileFriend from those lists every time it is called, so changing a list with its setter
 * changes the flags on the next call. Each of the three private helpers does the same linear scan
 * of one list, comparing ids as decimal strings.
 */
package com.zalnovel.mobilexp.social.search.models.people;

import com.google.gson.annotations.SerializedName;
import com.zalnovel.mobilexp.social.models.profile.ProfileFriend;

import java.util.List;

public class GdResponse {

    @SerializedName("followed_list")
    private List<Long> mFollowedList;
    @SerializedName("fpending_list")
    private List<Long> mFpendingList;
    @SerializedName("friends_list")
    private List<Long> mFriendsList;
    @SerializedName("people")
    private List<ProfileFriend> mPeople;

    public List<Long> getFollowedList() {
        return mFollowedList;
    }

    public void setFollowedList(List<Long> followedList) {
        this.mFollowedList = followedList;
    }

    public List<Long> getFpendingList() {
        return mFpendingList;
    }

    public void setFpendingList(List<Long> fpendingList) {
        this.mFpendingList = fpendingList;
    }

    public List<Long> getFriendsList() {
        return mFriendsList;
    }

    public void setFriendsList(List<Long> friendsList) {
        this.mFriendsList = friendsList;
    }

    /**
     * For each person, the friend flag comes from friends_list and the following flag from
     * followed_list, each on its own, so one person can be both friend and followed.
     */
    public List<ProfileFriend> getPeople() {
        if(mPeople != null) {
            for (ProfileFriend person : mPeople) {

                Long userId = person.getId();
                person.setFriend(checkIfFriend(userId));
                // The pending-request lookup runs only for people who are not friends; for a
                // friend, setRequestPending is not called, so the object keeps its earlier pending
                // value.
                if(!person.isFriend())
                    person.setRequestPending(checkIfRequestPending(userId));
                person.setFollowing(checkIffollowed(userId));
            }
        }
        return mPeople;
    }

    public void setPeople(List<ProfileFriend> people) {
        this.mPeople = people;
    }

    /**
     * Scans friends_list for the id by string equality, for example 7 and 7 both give "7" and
     * match; a null list gives false. The cost grows with the number of people times the list
     * length.
     */
    private boolean checkIfFriend(long id) {
        boolean isFriend = false;
        List<Long> friendList = getFriendsList();
        if(friendList != null) {
            String uiId = String.valueOf(id);
            for (Long iId : friendList) {
                String userId = String.valueOf(iId.longValue());
                if (uiId.equals(userId)) {
                    isFriend = true;
                    break;
                }
            }
        }
        return isFriend;
    }


    /**
     * Same scan over fpending_list; a null list gives false.
     */
    private boolean checkIfRequestPending(long id) {
        boolean isFollowed = false;
        List<Long> pendingList = getFpendingList();
        if(pendingList != null) {
            String uiId = String.valueOf(id);
            for (Long iId : pendingList) {
                String userId = String.valueOf(iId.longValue());
                if (uiId.equals(userId)) {
                    isFollowed = true;
                    break;
                }
            }
        }
        return isFollowed;
    }


    /**
     * Same scan over followed_list; a null list gives false.
     */
    private boolean checkIffollowed(long id) {
        boolean isFollowed = false;
        List<Long> followedList = getFollowedList();
        if(followedList != null) {
            String uiId = String.valueOf(id);
            for (Long iId : followedList) {
                String userId = String.valueOf(iId.longValue());
                if (uiId.equals(userId)) {
                    isFollowed = true;
                    break;
                }
            }
        }
        return isFollowed;
    }



}
