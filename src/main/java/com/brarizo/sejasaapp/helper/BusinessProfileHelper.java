/*
 * Keeps the cached user profile's list of business profiles in step with one newer-model business
 * profile, and resolves a parent-category name to its id. Both methods read from
 * SharedPreferenceUtil. updateBPCache also writes the changed Login back, so later getProfile
 * reads see the new list. Each v2 profile is flattened into a v1 wrapper around a
 * BusinessProfileBasicInfo, which holds the id, name, logo URL and publish/validation flags.
 */
package com.brarizo.sejasaapp.helper;

import android.content.Context;

import com.brarizo.sejasaapp.model.v1.BusinessLogo;
import com.brarizo.sejasaapp.model.v1.BusinessProfileBasicInfo;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BusinessProfile;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.ParentCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusinessProfileHelper {

    /**
     * With newBP true, appends a fresh wrapper built from bp; otherwise rewrites every cached
     * wrapper whose id equals bp's id. The append path has no duplicate check, so adding an id
     * that is already cached leaves two entries.
     */
    public static void updateBPCache(Context context, BusinessProfile bp, boolean newBP) {
        // Retrieve saved BP List
        Login mLogin;
        // The returned Login is dereferenced without a check, so a saved profile must exist before
        // this is called.
        mLogin = SharedPreferenceUtil.getProfile(context);

        com.brarizo.sejasaapp.model.v1.BusinessProfile[] usersBPList;
        usersBPList = mLogin.getUsersBusinessProfiles();

        if (newBP) {
            // When new BP added, append it into BP list
            if (usersBPList != null) {
                List<com.brarizo.sejasaapp.model.v1.BusinessProfile> tempUserBPList;
                // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList before
                // adding; a cached array of 2 becomes a list of 3, then a new array of 3.
                tempUserBPList = new ArrayList<com.brarizo.sejasaapp.model.v1.BusinessProfile>(
                        Arrays.asList(usersBPList)
                );

                com.brarizo.sejasaapp.model.v1.BusinessProfile userBP;
                BusinessLogo mBusinessLogo = new BusinessLogo();
                mBusinessLogo.setUrl(bp.getLogo());
                BusinessProfileBasicInfo mBusinessProfile = new BusinessProfileBasicInfo();
                mBusinessProfile.setId(bp.getId());
                mBusinessProfile.setBusiness_logo(mBusinessLogo);
                mBusinessProfile.setName(bp.getName());
                mBusinessProfile.setPublished(bp.isPublished());
                mBusinessProfile.setBusiness_document_validated(bp.is_validated());

                userBP = new com.brarizo.sejasaapp.model.v1.BusinessProfile();
                // is_verified takes isIs_validated, while business_document_validated above takes
                // is_validated; these are two separate getters.
                userBP.setIs_verified(bp.isIs_validated());
                userBP.setBusinessProfile(mBusinessProfile);
                // The same info object goes through both setters, so either getter on the wrapper
                // returns the new data.
                userBP.setBusinessProfiles(mBusinessProfile);

                tempUserBPList.add(userBP);

                usersBPList = tempUserBPList.toArray(
                        new com.brarizo.sejasaapp.model.v1.BusinessProfile[tempUserBPList.size()]);

            }
            else {
                // When there's no other BP found, create new BP list
                usersBPList = new com.brarizo.sejasaapp.model.v1.BusinessProfile[1];
                com.brarizo.sejasaapp.model.v1.BusinessProfile userBP;
                BusinessLogo mBusinessLogo = new BusinessLogo();
                mBusinessLogo.setUrl(bp.getLogo());
                BusinessProfileBasicInfo mBusinessProfile = new BusinessProfileBasicInfo();
                mBusinessProfile.setId(bp.getId());
                mBusinessProfile.setBusiness_logo(mBusinessLogo);
                mBusinessProfile.setName(bp.getName());
                mBusinessProfile.setPublished(bp.isPublished());
                mBusinessProfile.setBusiness_document_validated(bp.is_validated());

                userBP = new com.brarizo.sejasaapp.model.v1.BusinessProfile();
                userBP.setIs_verified(bp.isIs_validated());
                userBP.setBusinessProfile(mBusinessProfile);
                userBP.setBusinessProfiles(mBusinessProfile);

                usersBPList[0] = userBP;
            }
        } else {
            // When BP just updated, just found the same BP in BP list and update it
            if (usersBPList != null) {
                for (com.brarizo.sejasaapp.model.v1.BusinessProfile mBusinessProfile: usersBPList) {
                    if (mBusinessProfile.getBusinessProfiles() != null) {
                        // Entries with null basic info are skipped, and there is no break, so
                        // every matching entry is updated.
                        if (mBusinessProfile.getBusinessProfiles().getId() == bp.getId()) {
                            BusinessLogo mBusinessLogo = new BusinessLogo();
                            mBusinessLogo.setUrl(bp.getLogo());
                            BusinessProfileBasicInfo upMBusinessProfile = new BusinessProfileBasicInfo();
                            upMBusinessProfile.setId(bp.getId());
                            upMBusinessProfile.setBusiness_logo(mBusinessLogo);
                            upMBusinessProfile.setName(bp.getName());
                            upMBusinessProfile.setPublished(bp.isPublished());
                            upMBusinessProfile.setBusiness_document_validated(bp.is_validated());

                            // Only the basic info is replaced; on this path the wrapper's
                            // is_verified flag keeps its old value.
                            mBusinessProfile.setBusinessProfile(upMBusinessProfile);
                            mBusinessProfile.setBusinessProfiles(upMBusinessProfile);
                        }
                    }
                }
            }
        }

        // Save back BP List
        mLogin.setUsersBusinessProfiles(usersBPList);
        // The Login is saved back even when an update finds no match, in which case the list is
        // unchanged.
        SharedPreferenceUtil.setProfile(mLogin, context);
    }

    /**
     * Returns 0 when the name is null or empty, when no parent category list is saved, or when no
     * saved name matches exactly (case-sensitive). If several match, the last one's id wins
     * because the loop never stops early.
     */
    public static int loadCommunityId(String catName, Context context) {
        int cid = 0;

        if (!StringFormatter.isNullOrEmpty(catName)) {
            if (SharedPreferenceUtil.hasParentCategoryList(context)) {
                ParentCategory[] savedParentCategories;
                savedParentCategories = SharedPreferenceUtil.getParentCategoryList(context);

                for (ParentCategory pc: savedParentCategories) {
                    if (pc.getName().equals(catName)) {
                        cid = pc.getId();
                    }
                }
            }
        }

        return cid;
    }
}
