package ec.com.smx.framework.common.util.transformer;

import org.apache.commons.beanutils.BeanToPropertyValueTransformer;

/**
 * Stand-in for the framework's transformer: reads a dotted property path such as "tag.id.tagCode"
 * from each object, through commons-beanutils.
 */
public class GetInvokerTransformer extends BeanToPropertyValueTransformer {

	public GetInvokerTransformer(String propiedad) {
		super(propiedad);
	}
}
