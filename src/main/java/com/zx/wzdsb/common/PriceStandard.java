/*
 * Prices a public notice from a rule map, checking the text and chosen dates against that rule
 * first. DealPriceStandardForMobile turns JSON rule text into that map, using getMap for each
 * nested object. So it must run before computingPublicPrice, which reads the map's keys.
 * computingPublicPrice counts words through publicStringCount, which relies on the two
 * specialSymbolString overloads. It returns a map with info, status, price, allprice, wordsNum and
 * discount, and on any failed check it returns early with zero amounts.
 */
package com.zx.wzdsb.common;

import com.jalneria.control.supertoasts.util.StringUtil;
import com.jalneria.tools.StrUtilDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields, so every method works only on its arguments.
 */
public class PriceStandard {
	
    //法定公告正常计算方法  
	public Map<String,Object> computingPublicPrice(String publicText,int qrCode,
			int isbigTitle,int worktype ,String alldates,Map<String,Object> pricesrule) throws Exception{
		Map<String,Object> prices=new HashMap<String, Object>();
		Double price=0.0;
		Double allprice=0.0;
		int wordsNum=0;
		Double discount=0.0;//折扣
		int status=1;/*
				 *0 是消息错误
				 *1 计算OK
				 *2 是登报日期不可选
				 * */
		String info="";
		try {
			// An empty string gives no dates, as does a value made of commas alone.
			String[] alldatess = "".equals(alldates) ? new String[0] : alldates.split(",");
			int alldate = alldatess.length;
		    if(alldate==0){
		    	prices.put("info", "请选择登报日期");
				prices.put("status","0");
				prices.put("price",price);
				prices.put("allprice",allprice);
				prices.put("wordsNum",wordsNum);
				prices.put("discount",discount);
				return prices;
		    }
		    if(publicText==null||"".equals(publicText)){
		    	prices.put("info", "内容不能为空");
				prices.put("status","0");
				prices.put("price",price);
				prices.put("allprice",allprice);
				prices.put("wordsNum",wordsNum);
				prices.put("discount",discount);
				return prices;
		    }
		    if(pricesrule==null){
		    	prices.put("info", "没有找到计算规则");
				prices.put("status","0");
				prices.put("price",price);
				prices.put("allprice",allprice);
				prices.put("wordsNum",wordsNum);
				prices.put("discount",discount);
				return prices;
		    }
		    // The latest-date check is skipped when a date cannot be parsed, since both parsed
		    // values must be non-null before they are compared.
		    String publicmaxDate=pricesrule.get("maxDate")+"";
		    if(StringUtil.isNotBlank(publicmaxDate)){
		    	Date maxDatev=StrUtilDate.datesFormatNull(publicmaxDate);
		    	//登报日期不能晚于maxDate
				for (String selectdate : alldatess) {
					Date selectdatev=StrUtilDate.datesFormatNull(selectdate);
					if(selectdatev!=null && maxDatev!=null){
						if(selectdatev.after(maxDatev)){
							prices.put("info", "登报日期不能晚于:"+publicmaxDate);
							prices.put("status","2");
							prices.put("price",price);
							prices.put("allprice",allprice);
							prices.put("wordsNum",wordsNum);
							prices.put("discount",discount);
							return prices;
						}
					}
				}
		    }
		    
			//付别局停登版面对象
		    List<Map<String, Object>> stopDates = (List<Map<String, Object>>) pricesrule.get("stopDate");
		    // Each chosen date is compared for exact equality with every stop date. The first hit
		    // lists all stop dates in the message, not just the matching one.
		    for (String selectdate : alldatess) {
			      for(Map<String, Object> stopDatemap : stopDates){
					  Date selectdatev=StrUtilDate.datesFormatNull(selectdate);
					  if(selectdatev!=null){
						  if(selectdatev.compareTo(
								  StrUtilDate.datesFormatNull(stopDatemap.get("date").toString()))==0){
							    //登报日期不能选择停登日期
								StringBuffer stopdatess=new StringBuffer();
								for (Map<String, Object> datass : stopDates) {
									stopdatess.append(datass.get("date")+" ");
								}
								prices.put("info", "登报日期不能选择："+stopdatess.toString());
								prices.put("status","2");
								prices.put("price",price);
								prices.put("allprice",allprice);
								prices.put("wordsNum",wordsNum);
								prices.put("discount",discount);
								return prices;
						      }
						}
				      
			      }
		    }
			
			// Rule type "1" is a flat fee: allprice is the base price, no words are counted and no
			// discount is applied.
			price=Double.parseDouble(pricesrule.get("price").toString());
			if("1".equals(pricesrule.get("type").toString())){
				allprice=Double.parseDouble(pricesrule.get("price").toString());
				wordsNum=0;
				discount=0.0;
			}else{
				//判断是否放大标题
				if(isbigTitle==1){
					// The title is the text up to and including the first space. With no space,
					// indexOf gives -1, so the title is empty and the whole text is counted as
					// body.
					String spaceText1 = publicText.substring(0, publicText.indexOf(" ")+1);
					String spaceText2 = publicText.substring(publicText.indexOf(" ")+1, publicText.length());
					int bigTitleNum=Integer.parseInt(pricesrule.get("bigTitleNum").toString());
					int spaceText1length=publicStringCount(spaceText1, 
							(List<Map<String, Object>>) pricesrule.get("specialSymbol"));
					if(spaceText1length>bigTitleNum){
						prices.put("info", "放大标题不能超过"+bigTitleNum+"个字");
						prices.put("status", "0");
						prices.put("price",price);
						prices.put("allprice",allprice);
						prices.put("wordsNum",wordsNum);
						prices.put("discount",discount);
						return prices;
					}
					Double bigTitlePrice=Double.parseDouble(pricesrule.get("bigTitlePrice").toString());
					wordsNum=publicStringCount(spaceText2, 
							(List<Map<String, Object>>) pricesrule.get("specialSymbol"));
					Double wordsNumSingle=Double.parseDouble(pricesrule.get("wordsNum").toString());
					//步数 = ceil（(文字数-1)/单位字数）
					Double stepNum=Math.ceil((wordsNum-1)/wordsNumSingle);
					if(stepNum<1){//本身计算规则中，少于单位字数，还是算1步的价格
						stepNum=1.0;
					}
					allprice=price*stepNum;
					//判断登报日期
					Double discountlevel=1.0;
					Double discountdate=1.0;
					List<Map<String, Object>> datesdis = (List<Map<String, Object>>) pricesrule.get("discountDate");
					// The first range whose minDate..maxDate includes the number of chosen dates
					// supplies the factor. If no range matches, the factor stays 1.0.
					for (Map<String, Object> datesd : datesdis) {
						Integer minDate=Integer.parseInt(datesd.get("minDate").toString());
						Integer maxDate=Integer.parseInt(datesd.get("maxDate").toString());
						if(minDate<=alldate && alldate<=maxDate){
							discountdate=Double.parseDouble(datesd.get("discount").toString());
							break;
						}
					}
					
					// The special-house rule applies only to normal work and only when the rule
					// has that key. It caps the body word count and supplies its own discount
					// factor.
					if(worktype==1 && pricesrule.containsKey("bigTitleSpecialHouse")){/*工作类型：1,正常；2,加急*/
						Map<String, Object> bigTitleSpecialHouse=(Map<String, Object>) pricesrule.get("bigTitleSpecialHouse");
						int smallNum=Integer.parseInt(bigTitleSpecialHouse.get("smallNum").toString());
						if(wordsNum>smallNum){
							prices.put("info", "第一个空格后面的字数不能超过"+smallNum+"个");
							prices.put("status", "0");
							prices.put("price",price);
							prices.put("allprice",allprice);
							prices.put("wordsNum",wordsNum);
							prices.put("discount",discount);
							return prices;
						}
						discountlevel=Double.parseDouble(bigTitleSpecialHouse.get("discount").toString());
					}
					// The title fee is added before the discount, so the chosen factor scales the
					// title fee as well.
					allprice=allprice+bigTitlePrice;
					// Only one factor is used, the larger of the date factor and the level factor,
					// never their product.
					if(discountdate>=discountlevel){
						discount=discountdate;
						allprice=allprice*discountdate;
					}else{
						discount=discountlevel;
						allprice=allprice*discountlevel;
					}
				}else{
					wordsNum=publicStringCount(publicText, (List<Map<String, Object>>) pricesrule.get("specialSymbol"));
					Double wordsNumSingle=Double.parseDouble(pricesrule.get("wordsNum").toString());
					//步数 = ceil（(文字数-1)/单位字数）
					Double stepNum=Math.ceil((wordsNum-1)/wordsNumSingle);
					if(stepNum<1){//本身计算规则中，少于单位字数，还是算1步的价格
						stepNum=1.0;
					}
					allprice=price*stepNum;
					//判断登报日期
					Double discountlevel=1.0;
					Double discountdate=1.0;
					List<Map<String, Object>> datesdis = (List<Map<String, Object>>) pricesrule.get("discountDate");
					for (Map<String, Object> datesd : datesdis) {
						Integer minDate=Integer.parseInt(datesd.get("minDate").toString());
						Integer maxDate=Integer.parseInt(datesd.get("maxDate").toString());
						if(minDate<=alldate && alldate<=maxDate){
							discountdate=Double.parseDouble(datesd.get("discount").toString());
							break;
						}
					}
					//首先判断是正常还是加急；正常的话，根据字数判断折扣；加急只判断日期折扣
					if(worktype==1){/*工作类型：1,正常；2,加急*/
						Map<String, Object> discounts= (Map<String, Object>) pricesrule.get("discount");
						// The level discount is looked up by step count, and any count without its
						// own entry uses level5. Urgent work keeps discountlevel at 1.0.
						if(discounts.containsKey("level"+stepNum)){
							discountlevel=Double.parseDouble(discounts.get("level"+stepNum).toString());
						}else{//如果没有找到，直接按照最大的步数(超过步数处理)折扣
							discountlevel=Double.parseDouble(discounts.get("level5").toString());
						}
					}
					if(discountdate>=discountlevel){
						discount=discountdate;
						allprice=allprice*discountdate;
					}else{
						discount=discountlevel;
						allprice=allprice*discountlevel;
					}
				}
			}
			//判断二维码条形码
			if(qrCode==2){
				allprice=Double.parseDouble(pricesrule.get("individual").toString())+allprice;
			}else if(qrCode==1){
				allprice=Double.parseDouble(pricesrule.get("list").toString())+allprice;
			}
			allprice=allprice*alldate;
			
		} catch (Exception e) {
			e.printStackTrace();
			status=0;
			info="计算出错";
		}
		prices.put("info", info);
		// Here status is stored as an Integer, while the early returns store it as a String.
		prices.put("status", status);
		prices.put("price",price);
		prices.put("allprice",allprice);
		prices.put("wordsNum",wordsNum);
		prices.put("discount",discount);
		return prices;
	}
	

	/**
	 * Whitespace is not counted. Characters in the rule's special symbols, and letters, digits or
	 * semicolons, count half; all others count one. For example, "ab中" counts as 2.
	 */
	private int publicStringCount(String publicText,List<Map<String, Object>> specialSymbol) throws Exception{
		Double count=0.0;
		try {
			int lenght=publicText.length();
			String Symbols=specialSymbolString(specialSymbol);
			for (int i = 0; i < lenght; i++) {
				if(!Character.isWhitespace(publicText.charAt(i))){
					String onevalue=publicText.charAt(i)+"";
					if(Symbols!=null && Symbols.indexOf(onevalue)>=0){
						//特殊字符
						count=count+0.5;
					}else{
						if(specialSymbolString(onevalue)){
							count=count+0.5;//数字和字母是半个字
						}else{
							count=count+1;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Math.round rounds halves up, so "a中" at 1.5 becomes 2.
		return Integer.parseInt(Math.round(count)+"");
	}
	
	
	/**
	 * Joins every entry's symbol value into one string, which publicStringCount then searches one
	 * character at a time.
	 */
	private String specialSymbolString(List<Map<String, Object>> specialSymbol) throws Exception{
		StringBuffer symbols=new StringBuffer();
		for (Map<String, Object> map : specialSymbol) {
			symbols.append(map.get("symbol"));
		}
		return symbols.toString();
	}
	/*
	 * 判断是数字和英文
	 * */
	private boolean specialSymbolString(String chart) throws Exception{
		String pattern = "^[a-z0-9;]+$";
		Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
		Matcher m = r.matcher(chart);
		return m.find();
	}
	
/**
 * Copies the top-level scalar fields directly, unpacks the nested qrCode object into the
 * individual and list fees, and converts the nested objects and arrays into maps and lists of
 * maps.
 */
public Map<String, Object> DealPriceStandardForMobile(String realresult) {
		
		Map<String,Object> pricesrule=new HashMap<String, Object>();
		
		try {
			System.out.println("realresult:"+realresult);
			JSONObject jsonObjectresult = new JSONObject(realresult); 
			
			pricesrule.put("type", jsonObjectresult.get("type"));
			pricesrule.put("price", jsonObjectresult.get("price"));
			pricesrule.put("wordsNum", jsonObjectresult.get("wordsNum"));
			pricesrule.put("bigTitlePrice", jsonObjectresult.get("bigTitlePrice"));
			pricesrule.put("bigTitleNum", jsonObjectresult.get("bigTitleNum"));
			pricesrule.put("titleNum", jsonObjectresult.get("titleNum"));
			pricesrule.put("maxDate", jsonObjectresult.get("maxDate"));
			
			// qrCode is re-parsed from its string form so that its two fees can be stored as flat
			// keys.
			JSONObject qrCode = new JSONObject(jsonObjectresult.get("qrCode").toString());
			pricesrule.put("individual", qrCode.get("individual"));
			pricesrule.put("list", qrCode.get("list"));
			
			
			if(jsonObjectresult.has("bigTitleSpecialHouse")){
				Map<String,Object> bigTitleSpecialHouse=new HashMap<String,Object>();
				bigTitleSpecialHouse=getMap(jsonObjectresult.get("bigTitleSpecialHouse").toString());
				pricesrule.put("bigTitleSpecialHouse", bigTitleSpecialHouse);
			}
			
			
			Map<String,Object> discount_objs=new HashMap<String, Object>();//折扣
			discount_objs=getMap(jsonObjectresult.get("discount").toString());
			pricesrule.put("discount", discount_objs);
			
			
			List<Map<String,Object>> specialSymbol_objs=new ArrayList<Map<String,Object>>();//按半个字计算的字符
			// org.json's getJSONArray throws when the key is missing rather than returning null. A
			// missing array therefore ends parsing through the catch below.
			JSONArray jsonArray = jsonObjectresult.getJSONArray("specialSymbol");
			if(jsonArray!=null){
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					specialSymbol_objs.add(getMap(jsonObject.toString()));
				}
			}
			pricesrule.put("specialSymbol", specialSymbol_objs);
			
			
			List<Map<String,Object>> discountDate_objs=new ArrayList<Map<String,Object>>();//登报日期
			JSONArray discountDates = jsonObjectresult.getJSONArray("discountDate");
			if(discountDates!=null){
				for (int i = 0; i < discountDates.length(); i++) {
					JSONObject jsonObject = discountDates.getJSONObject(i);
					discountDate_objs.add(getMap(jsonObject.toString()));
				}
			}
			pricesrule.put("discountDate", discountDate_objs);
			
			
			List<Map<String,Object>> stopDate_objs=new ArrayList<Map<String,Object>>();//付别局停登版面
			JSONArray stopDates = jsonObjectresult.getJSONArray("stopDate");
			if(stopDates!=null){
				for (int i = 0; i < stopDates.length(); i++) {
					JSONObject jsonObject = stopDates.getJSONObject(i);
					stopDate_objs.add(getMap(jsonObject.toString()));
				}
			}
			pricesrule.put("stopDate", stopDate_objs);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return pricesrule;
	}

	/**
	 * Copies only the top level: nested objects and arrays stay as org.json values, and numbers
	 * keep their parsed types. Callers therefore convert values through toString before parsing
	 * them. Returns null when the text is not a JSON object.
	 */
	public static Map<String, Object> getMap(String jsonString)  {
        JSONObject jsonObject;  
        try {                 
            jsonObject = new JSONObject(jsonString);  
            
            Iterator<String> keyIter= jsonObject.keys();  
            String key;  
            Object value;  
            Map<String, Object> map = new HashMap<String, Object>();  
            while (keyIter.hasNext()) {  
                key = keyIter.next();  
                value = jsonObject.get(key);  
                map.put(key, value);  
            }  
            return map;
        } catch (Exception e) {         
            e.printStackTrace();      
           
       }  
        return null;
    }
	
}
