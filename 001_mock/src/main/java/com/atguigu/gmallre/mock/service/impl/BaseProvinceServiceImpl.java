/*
 * Data-access service for province rows, with all behaviour inherited from the generic
 * AdvServiceImpl base bound to its mapper and entity.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.BaseProvince;
import com.atguigu.gmallre.mock.mapper.BaseProvinceMapper;
import com.atguigu.gmallre.mock.service.BaseProvinceService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class BaseProvinceServiceImpl extends AdvServiceImpl<BaseProvinceMapper,BaseProvince> implements BaseProvinceService {
}
