/*
 * Abstract read model for a product: attribute getters and two to-many relationships, plus helpers
 * that build display values from them, namely a one-element image URL list and two HTML fragments.
 * Subclasses such as MutableProduct supply the data.
 */
package com.zalnotro.model;

import com.dralanor.scratch.core.Joiner;
import com.dralanor.scratch.core.Strings;
import com.dralanor.scratch.data.json.api.ToManyRelationship;
import com.zalnotro.service.TextLocalizer;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public abstract class Product extends Resource implements Serializable{
    public abstract String getUid();
    public abstract String getSku();
    public abstract String getUpc();
    public abstract String getBrand();
    public abstract String getName();
    public abstract String getImageUrl();
    public abstract String getDescription();
    public abstract double getRegularPrice();
    public abstract double getPrice();
    public abstract List<String> getFeatures();
    public abstract List<AdditionalInformation> getAdditionalInformations();
    public abstract double getRating();
    public abstract boolean isAvailable();
    public abstract boolean isAvailableOnline();
    public abstract Integer getPreferredStoreAmount();
    public abstract String getWebsiteUrl();
    public abstract ToManyRelationship<Image> getImages();
    public abstract ToManyRelationship<ChecklistSection> getChecklistSections();

    /**
     * The list is immutable and holds exactly one element, which is null when getImageUrl is null.
     */
    public List<String> getImageUrls() {
        return Collections.singletonList(getImageUrl());
    }

    /**
     * Nulls are skipped before joining. Example: features A, null, B join to A</li><li>B, which is
     * wrapped into <ul><li>A</li><li>B</li></ul>; a blank join gives an empty string instead of an
     * empty list element.
     */
    public String getFeaturesHtml() {
        String markup = Joiner.on("</li><li>").skipNulls().join(getFeatures());
        if (Strings.notBlank(markup)) {
            markup = "<ul><li>" + markup + "</li></ul>";
        } else {
            markup = "";
        }
        return markup;
    }

    /**
     * A null additional-information list throws NullPointerException at the loop. Each label is
     * localized under the key prefixed with product_additional_informations_, while the value is
     * appended as given. Example: key weight and value 2 kg give <p><label>, the localized text,
     * </label> <span>2 kg</span></p>.
     */
    public String additionalInformationsHtml(TextLocalizer textLocalizer) {
        StringBuilder additionalInformationsHtml = new StringBuilder();
        for (AdditionalInformation additionalInformation : getAdditionalInformations()) {
            String key = additionalInformation.getKey();
            String value = additionalInformation.getValue();
            additionalInformationsHtml.append("<p><label>")
                    .append(textLocalizer.localize("product_additional_informations_" + key))
                    .append("</label> <span>")
                    .append(value).append("</span></p>");
        }

        return additionalInformationsHtml.toString();
    }
}
