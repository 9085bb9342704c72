/*
 * Spring service bean for SPU records, with all data access inherited from the generic
 * AdvServiceImpl base bound to SpuInfoMapper and SpuInfo.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.SpuInfo;
import com.atguigu.gmallre.mock.mapper.SpuInfoMapper;
import com.atguigu.gmallre.mock.service.SpuInfoService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class SpuInfoServiceImpl extends AdvServiceImpl<SpuInfoMapper, SpuInfo> implements SpuInfoService {


}
