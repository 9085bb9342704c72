/*
 * Draws a random value by weight. Every entry owns an inclusive integer range inside
 * 1..totalWeight, each range starting right after the previous one. getValue draws one integer and
 * returns the entry whose range holds it. The constructors and Builder differ only in how values
 * and weights are given; Builder.build uses the Lombok all-args constructor with a ready total and
 * entry list.
 */
package com.atguigu.mock.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
public class RandomBoxV2<T> {
    int totalWeight = 0;
    List<WeightEntry> weightEntryList = new ArrayList<>();

    public Integer size(){
        return weightEntryList.size();
    }

    public static <T> Builder<T> builder() {
        return new Builder<T>();
    }


    /**
     * Each string gets weight 1, so all are equally likely.
     */
    public RandomBoxV2(String... values) {
       for (String value : values) {
            weightEntryList.add(new WeightEntry(totalWeight+1,totalWeight+1,value));
            totalWeight=totalWeight+1;
        }

    }

    /**
     * The values drawn are the 1-based weight positions as Long, e.g. weights 3,1 yield 1L three
     * times as often as 2L.
     */
    public RandomBoxV2(Integer... weights) {
        for (int i = 0; i <weights.length; i++) {
            Integer weight = weights[i];
            weightEntryList.add(new WeightEntry(totalWeight+1,totalWeight+weight,Long.valueOf(i+1)));
            totalWeight+=weight;
        }

    }

    /**
     * items and weightArr are paired by index, so weightArr needs at least items.length entries.
     */
    public static <T>RandomBoxV2 build(T[] items,Integer[] weightArr){

        Builder<T>randomBuilder = builder();
        for (int i = 0; i < items.length; i++) {
            T t = items[i];
            Integer weight = weightArr[i];
            randomBuilder.add(t,weight);
        }
        return randomBuilder.build();
    }

    public RandomBoxV2(RanOpt<T>... opts) {
        for (RanOpt<T> opt : opts) {
            final WeightEntry<T> weightEntry = new WeightEntry(totalWeight + 1, totalWeight + opt.getWeight(), opt.getValue());
            totalWeight+=opt.getWeight();
            weightEntryList.add(weightEntry);
        }

    }
    /**
     * True and false share 100 weight units, e.g. 30 gives true for draws 1..30 and false for
     * 31..100.
     */
    public RandomBoxV2(int trueWeight) {
        this(new RanOpt(true, trueWeight),new RanOpt(false, 100-trueWeight));

    }

    public RandomBoxV2(int trueWeight,int falseWeight) {
        this(new RanOpt(true, trueWeight),new RanOpt(false, falseWeight));

    }

    /**
     * The rate is converted by ParamUtil.checkRatioNum, called twice, and used as the true weight
     * out of 100.
     */
    public RandomBoxV2(String trueRate) {
        this(ParamUtil.checkRatioNum(trueRate),100-ParamUtil.checkRatioNum(trueRate));
    }

    public T getValue() {
        if (totalWeight==0){
            return null;
        }
        // 取值范围 1..totalWeight，与各区间的 min/max 对应
        int i = new Random().nextInt(totalWeight)+1;
        // With weights 20,30,50 the ranges are 1-20, 21-50 and 51-100, so a draw of 35 returns the
        // second value; a weight-0 entry has min above max and never matches.
        for (WeightEntry<T> weightEntry : weightEntryList) {
            if (i>=weightEntry.getMin()&&i<=weightEntry.getMax()){
                return weightEntry.getValue();
            }
        }
        return null;
    }

    /**
     * Values that are not Boolean fail this cast.
     */
    public Boolean getRandBoolValue() {
        return (Boolean) getValue();
    }

    public static void main(String[] args) {
        RanOpt[]opts={new RanOpt("zhang3",20),new RanOpt("li4",30),new RanOpt("wang5",50)};
        RandomBoxV2<String>randomBox=new RandomBoxV2<>(opts);
        for (int i = 0; i <10 ; i++) {
        }
        final RandomBoxV2<Object> randomBoxV2 = RandomBoxV2.builder().add("user_a", 999).add("user_b", 888).build();
        for (int i = 0; i <10 ; i++) {
        }

        // The int constructor wins over the Integer varargs one, giving about 30% true.
        final RandomBoxV2<Boolean> booleanRandomBox = new RandomBoxV2<>(30);
        for (int i = 0; i < 10; i++) {
            System.out.println(booleanRandomBox.getValue());
        }
    }
    @Data
    @AllArgsConstructor
    static
    class WeightEntry<T>{
        int min;
        int max;
        T value;
    }

    public static class Builder<T> {
        int totalWeight = 0;
        List<WeightEntry> weightEntryList = new ArrayList<>();

        Builder() {
        }

        /**
         * The new range starts right after the ones already added.
         */
        public Builder add(T value, int weight) {

            final WeightEntry<T> weightEntry = new WeightEntry(totalWeight + 1, totalWeight + weight, value);
            weightEntryList.add(weightEntry);
            totalWeight += weight;
            return this;
        }

        public RandomBoxV2<T> build() {
            return new RandomBoxV2(totalWeight, weightEntryList);
        }

        public Builder<T> totalWeight(final int totalWeight) {
            this.totalWeight = totalWeight;
            return this;
        }

        public Builder<T> weightEntryList(final List<WeightEntry> weightEntryList) {
            this.weightEntryList = weightEntryList;
            return this;
        }

        @Override
        public String toString() {
            return "RandomBoxV2.Builder(totalWeight=" + totalWeight + ", weightEntryList=" + weightEntryList + ")";
        }
    }

}
