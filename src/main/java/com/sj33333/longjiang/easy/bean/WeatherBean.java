/*
 * Read-only weather snapshot with city, condition text, temperature and icon, all strings, so
 * temperature is shown as given rather than computed.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 天气（api/Weather）
 */
public class WeatherBean {
    private String city;
    private String weather;
    private String temperature;
    private String icon;

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getIcon() {
        return icon;
    }
}
