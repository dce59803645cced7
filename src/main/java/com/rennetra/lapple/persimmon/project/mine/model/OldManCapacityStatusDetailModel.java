/*
 * Holds a flat set of assessment values, almost all ints plus two Strings, each with a plain
 * getter and setter and no logic between them. No setter reads or updates another field, so
 * totals, grades and the result text stay exactly as last set even when the item scores beside
 * them change. Unlike BankCardDetailModle in the same package, the class does not implement
 * Serializable. Field names are snake_case and every accessor name is built from its field name,
 * so renaming either one changes the property name that any bean-style or reflection-based mapping
 * sees.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

public class OldManCapacityStatusDetailModel {

    /**
     * An int, not a boolean, so any value is accepted, including negatives, and an unset one reads
     * as 0.
     */
    private int preliminary_capacity_assessment;
    /**
     * Held as a String, so it reads as null until set, and no code here turns it into a flag.
     */
    private String use_national_standard;
    /**
     * The four *_grade_score fields are stored apart from the item scores further down, and none
     * of them is computed here from those items.
     */
    private int daily_living_activity_grade_score;
    private int mental_state_grade_score;
    private int sensory_perception_communicate_grade_score;
    private int social_grade_score;
    /**
     * evaluation_time and send_time are plain ints with no ordering rule between them, and each
     * holds whatever whole number is set, up to 2147483647.
     */
    private int evaluation_time;
    private int send_time;
    /**
     * The fields from dementia_score to suicide_score are independent ints, and no setter here
     * checks a range or combines them.
     */
    private int dementia_score;
    private int mental_disease_score;
    private int fall_down_score;
    private int get_lost_score;
    private int choke_score;
    private int suicide_score;
    /**
     * The item scores from eat_score to stair_activity_score do not feed
     * daily_living_activity_score: calling setEat_score(10) leaves it at its previous value, or at
     * 0 if it was never set.
     */
    private int eat_score;
    private int bathe_score;
    private int dress_up_score;
    /**
     * dress_up_score and dress_score are two separate fields with separate accessors, so setting
     * one never changes the other.
     */
    private int dress_score;
    private int stool_control_score;
    private int urination_control_score;
    private int go_to_bathroom_score;
    private int move_bed_chair_score;
    private int level_walking_score;
    private int stair_activity_score;
    /**
     * Set directly through its own setter, so a caller that wants it to match the item scores
     * above must set it as well.
     */
    private int daily_living_activity_score;
    /**
     * As with the daily living fields, mental_state_score is not recomputed from
     * cognitive_function_score, aggressive_behavior_score or depressive_symptoms_score.
     */
    private int cognitive_function_score;
    private int aggressive_behavior_score;
    private int depressive_symptoms_score;
    private int mental_state_score;
    /**
     * consciousness_level_score through communicate_score are independent ints, and none is
     * derived from or checked against sensory_perception_communicate_grade_score.
     */
    private int consciousness_level_score;
    private int vision_score;
    private int hearing_score;
    private int communicate_score;
    /**
     * viability_score through social_communication_ability_score sit beside social_score, which is
     * likewise stored rather than computed, so keeping the two consistent is up to whoever sets
     * them.
     */
    private int viability_score;
    private int working_ability_score;
    private int space_time_cognition_score;
    private int personnel_cognition_score;
    private int social_communication_ability_score;
    private int social_score;
    /**
     * result and final_garde_score are set separately: changing one leaves the other untouched,
     * and result stays null until it is set.
     */
    private String result;
    private int final_garde_score;

    /**
     * The accessors for result and final_garde_score come first although their fields are declared
     * last, and this order has no effect on behavior.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getFinal_garde_score() {
        return final_garde_score;
    }

    public void setFinal_garde_score(int final_garde_score) {
        this.final_garde_score = final_garde_score;
    }

    public int getPreliminary_capacity_assessment() {
        return preliminary_capacity_assessment;
    }

    /**
     * Like every setter in this class, it stores the argument without validation, so out-of-range
     * or negative values are kept as given.
     */
    public void setPreliminary_capacity_assessment(int preliminary_capacity_assessment) {
        this.preliminary_capacity_assessment = preliminary_capacity_assessment;
    }

    public String getUse_national_standard() {
        return use_national_standard;
    }

    public void setUse_national_standard(String use_national_standard) {
        this.use_national_standard = use_national_standard;
    }

    public int getDaily_living_activity_grade_score() {
        return daily_living_activity_grade_score;
    }

    public void setDaily_living_activity_grade_score(int daily_living_activity_grade_score) {
        this.daily_living_activity_grade_score = daily_living_activity_grade_score;
    }

    public int getMental_state_grade_score() {
        return mental_state_grade_score;
    }

    public void setMental_state_grade_score(int mental_state_grade_score) {
        this.mental_state_grade_score = mental_state_grade_score;
    }

    public int getSensory_perception_communicate_grade_score() {
        return sensory_perception_communicate_grade_score;
    }

    public void setSensory_perception_communicate_grade_score(int sensory_perception_communicate_grade_score) {
        this.sensory_perception_communicate_grade_score = sensory_perception_communicate_grade_score;
    }

    public int getSocial_grade_score() {
        return social_grade_score;
    }

    public void setSocial_grade_score(int social_grade_score) {
        this.social_grade_score = social_grade_score;
    }

    public int getEvaluation_time() {
        return evaluation_time;
    }

    public void setEvaluation_time(int evaluation_time) {
        this.evaluation_time = evaluation_time;
    }

    public int getSend_time() {
        return send_time;
    }

    public void setSend_time(int send_time) {
        this.send_time = send_time;
    }

    public int getDementia_score() {
        return dementia_score;
    }

    public void setDementia_score(int dementia_score) {
        this.dementia_score = dementia_score;
    }

    public int getMental_disease_score() {
        return mental_disease_score;
    }

    public void setMental_disease_score(int mental_disease_score) {
        this.mental_disease_score = mental_disease_score;
    }

    public int getFall_down_score() {
        return fall_down_score;
    }

    public void setFall_down_score(int fall_down_score) {
        this.fall_down_score = fall_down_score;
    }

    public int getGet_lost_score() {
        return get_lost_score;
    }

    public void setGet_lost_score(int get_lost_score) {
        this.get_lost_score = get_lost_score;
    }

    public int getChoke_score() {
        return choke_score;
    }

    public void setChoke_score(int choke_score) {
        this.choke_score = choke_score;
    }

    public int getSuicide_score() {
        return suicide_score;
    }

    public void setSuicide_score(int suicide_score) {
        this.suicide_score = suicide_score;
    }

    public int getEat_score() {
        return eat_score;
    }

    public void setEat_score(int eat_score) {
        this.eat_score = eat_score;
    }

    public int getBathe_score() {
        return bathe_score;
    }

    public void setBathe_score(int bathe_score) {
        this.bathe_score = bathe_score;
    }

    public int getDress_up_score() {
        return dress_up_score;
    }

    public void setDress_up_score(int dress_up_score) {
        this.dress_up_score = dress_up_score;
    }

    public int getDress_score() {
        return dress_score;
    }

    public void setDress_score(int dress_score) {
        this.dress_score = dress_score;
    }

    public int getStool_control_score() {
        return stool_control_score;
    }

    public void setStool_control_score(int stool_control_score) {
        this.stool_control_score = stool_control_score;
    }

    public int getUrination_control_score() {
        return urination_control_score;
    }

    public void setUrination_control_score(int urination_control_score) {
        this.urination_control_score = urination_control_score;
    }

    public int getGo_to_bathroom_score() {
        return go_to_bathroom_score;
    }

    public void setGo_to_bathroom_score(int go_to_bathroom_score) {
        this.go_to_bathroom_score = go_to_bathroom_score;
    }

    public int getMove_bed_chair_score() {
        return move_bed_chair_score;
    }

    public void setMove_bed_chair_score(int move_bed_chair_score) {
        this.move_bed_chair_score = move_bed_chair_score;
    }

    public int getLevel_walking_score() {
        return level_walking_score;
    }

    public void setLevel_walking_score(int level_walking_score) {
        this.level_walking_score = level_walking_score;
    }

    public int getStair_activity_score() {
        return stair_activity_score;
    }

    public void setStair_activity_score(int stair_activity_score) {
        this.stair_activity_score = stair_activity_score;
    }

    public int getDaily_living_activity_score() {
        return daily_living_activity_score;
    }

    public void setDaily_living_activity_score(int daily_living_activity_score) {
        this.daily_living_activity_score = daily_living_activity_score;
    }

    public int getCognitive_function_score() {
        return cognitive_function_score;
    }

    public void setCognitive_function_score(int cognitive_function_score) {
        this.cognitive_function_score = cognitive_function_score;
    }

    public int getAggressive_behavior_score() {
        return aggressive_behavior_score;
    }

    public void setAggressive_behavior_score(int aggressive_behavior_score) {
        this.aggressive_behavior_score = aggressive_behavior_score;
    }

    public int getDepressive_symptoms_score() {
        return depressive_symptoms_score;
    }

    public void setDepressive_symptoms_score(int depressive_symptoms_score) {
        this.depressive_symptoms_score = depressive_symptoms_score;
    }

    public int getMental_state_score() {
        return mental_state_score;
    }

    public void setMental_state_score(int mental_state_score) {
        this.mental_state_score = mental_state_score;
    }

    public int getConsciousness_level_score() {
        return consciousness_level_score;
    }

    public void setConsciousness_level_score(int consciousness_level_score) {
        this.consciousness_level_score = consciousness_level_score;
    }

    public int getVision_score() {
        return vision_score;
    }

    public void setVision_score(int vision_score) {
        this.vision_score = vision_score;
    }

    public int getHearing_score() {
        return hearing_score;
    }

    public void setHearing_score(int hearing_score) {
        this.hearing_score = hearing_score;
    }

    public int getCommunicate_score() {
        return communicate_score;
    }

    public void setCommunicate_score(int communicate_score) {
        this.communicate_score = communicate_score;
    }

    public int getViability_score() {
        return viability_score;
    }

    public void setViability_score(int viability_score) {
        this.viability_score = viability_score;
    }

    public int getWorking_ability_score() {
        return working_ability_score;
    }

    public void setWorking_ability_score(int working_ability_score) {
        this.working_ability_score = working_ability_score;
    }

    public int getSpace_time_cognition_score() {
        return space_time_cognition_score;
    }

    public void setSpace_time_cognition_score(int space_time_cognition_score) {
        this.space_time_cognition_score = space_time_cognition_score;
    }

    public int getPersonnel_cognition_score() {
        return personnel_cognition_score;
    }

    public void setPersonnel_cognition_score(int personnel_cognition_score) {
        this.personnel_cognition_score = personnel_cognition_score;
    }

    public int getSocial_communication_ability_score() {
        return social_communication_ability_score;
    }

    public void setSocial_communication_ability_score(int social_communication_ability_score) {
        this.social_communication_ability_score = social_communication_ability_score;
    }

    public int getSocial_score() {
        return social_score;
    }

    /**
     * The last setter, and as elsewhere nothing here keeps social_score in step with the other
     * social fields.
     */
    public void setSocial_score(int social_score) {
        this.social_score = social_score;
    }
}
