package com.zalnovel.mobilexp.social.mvp.profile.profilexp;

import com.zalnovel.mobilexp.social.mvp.profile.ProfileView;

public interface UserProfileView extends ProfileView {
}
