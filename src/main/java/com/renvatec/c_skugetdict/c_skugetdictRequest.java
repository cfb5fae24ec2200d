package com.renvatec.c_skugetdict;

import java.io.Serializable;

/**商品类型接口*/
public class c_skugetdictRequest implements Serializable {

	/*empty request*/

}
