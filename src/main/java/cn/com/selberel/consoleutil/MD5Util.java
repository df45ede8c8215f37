/*
 * Turns a user ID into a login password and back by padding it with fixed text, swapping its
 * halves and changing case; restore undoes transform, except that the ID comes back lower-cased.
 */
package cn.com.selberel.consoleutil;

/**
 * 用户ID与登录密码之间的转换与还原
 */
public class MD5Util {
	/**
	 * 将用户ID加上前后缀、前后两半互换后转为大写，得到登录密码
	 * @param userid 用户ID
	 * @return 转换后的密码，输入为空时返回空串
	 */
	public static String transform(String userid) {
		if(userid==null||"".equalsIgnoreCase(userid)) return "";					
		// Worked example: "ab" becomes "f9lab2cs" (length 8), splits into "f9la" and "b2cs", and
		// yields "FD_B2CSF9LALF1".
		userid="f9l"+userid+'2'+'c'+'s';
		int len=userid.length();
		String result1="";
		String result2="";
		if((len%2)==0){
				result1=userid.substring(0,len/2);
				result2=userid.substring(len/2);
		}else{
			result1=userid.substring(0,(len/2));
			result2=userid.substring((len/2));
		}
		userid="fd_"+result2+result1+'l'+'f'+'1';
		return userid.toUpperCase();
	}
	/**
	 * 将登录密码还原成用户ID（结果为小写）
	 * @param paras 登录密码
	 * @return 还原后的用户ID，输入为空时返回空串
	 */
	public static String restore(String paras) {
		if(paras==null || "".equalsIgnoreCase(paras)) return "";
		
		paras=paras.toLowerCase();
		// Input shorter than 12 characters makes one of the two substring calls throw
		// StringIndexOutOfBoundsException.
		paras=paras.substring(3,paras.length()-3);
		int len=paras.length();
		String result1="";
		String result2="";
		if((len%2)==0){
				result1=paras.substring(0,len/2);
				result2=paras.substring(len/2);
		}else{
			// In the odd case the longer half is taken first, because transform put its longer
			// second half in front.
			result1=paras.substring(0,(len/2)+1);
			result2=paras.substring((len/2)+1);
		}
		result1=result2+result1;
		result1=result1.substring(3,result1.length()-3);
		return result1;

	}
	public static void main(String[] args) {
	}

}
