package cdiscount.mobile.models.appsflyer;

import java.io.Serializable;

/**
 * Provides settings for the one item mapping with optional conditions.
 * It could be something like this:
 * "conversionData" : {
 *   "afClickId": {
 *     "template": "${af_data.uid}",
 *     "conditionField": "${af_data.deliveryname}",
 *     "condition" : "SD"
 *   }
 * }
 * or this:
 * "conversionData" : {
 *   "product_id": {
 *     "template": "${path[1]}"
 *   }
 * }
 */
public class ConversionDataMapping implements Serializable {
    /**
     * The template of the final value.
     */
    private String template;
    /**
     * The field used to apply the "condition" condition.
     */
    private String conditionField;
    /**
     * The condition to detect ability of creation the final value by template.
     */
    private String condition;

    public String getTemplate() {
        return template;
    }

    /**
     * Setters return this for chaining and accept null. When only template is set, as in the
     * second example above, conditionField and condition stay null.
     */
    public ConversionDataMapping setTemplate(String template) {
        this.template = template;

        return this;
    }

    public String getConditionField() {
        return conditionField;
    }

    public ConversionDataMapping setConditionField(String conditionField) {
        this.conditionField = conditionField;

        return this;
    }

    public String getCondition() {
        return condition;
    }

    public ConversionDataMapping setCondition(String condition) {
        this.condition = condition;

        return this;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes, for example template='null'.
        return "ConversionDataMapping{" + "template='" + template + '\'' + ", conditionField='" + conditionField
                + '\'' + ", condition='" + condition + '\'' + '}';
    }
}
